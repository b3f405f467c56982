/*
 * Shows a permission description dialog pinned to the top of the screen at full width and
 * dismisses it on request; one manager instance is shared through a lazily loaded holder class.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.peltelin.driver.R;

public final class PermissionDescDialogManager {
    private PermissionDescDialog dialog;

    private PermissionDescDialogManager() {
    }

    private static class SingletonHolder {
        private static final PermissionDescDialogManager instance = new PermissionDescDialogManager();
    }

    public static PermissionDescDialogManager getInstance() {
        return SingletonHolder.instance;
    }

    public void show(Context context, String permissionDesc) {
        // Each call builds a new dialog and replaces the field, so dismiss() closes only the most
        // recently shown one.
        dialog = new PermissionDescDialog(context, R.style.PermissionDescDialog, permissionDesc);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            // Full width with zero decor padding makes the dialog span the screen edge to edge,
            // and its height follows the content.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
