/*
 * One shared instance for the app. show commits the add with state loss allowed and tags each
 * dialog with its class's simple name. dismiss ignores a dialog that is not added.
 */
package com.didi.sdk.business.view;

import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows and closes dialog fragments without failing once the host has saved its state.
 */
public final class DialogManager {

    private static final String TAG = "DialogManager";
    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(FragmentManager fm, DialogFragment dialog) {
        show(fm, dialog, 0);
    }

    /**
     * Adds the dialog to the manager; the style is applied first when it is not 0 (a
     * DialogFragment STYLE_ value).
     */
    public void show(FragmentManager fm, DialogFragment dialog, int style) {
        // Null arguments, a dialog that is already added and a destroyed manager all return
        // silently, so showing the same dialog twice adds it once.
        if (fm == null || dialog == null || dialog.isAdded() || fm.isDestroyed()) {
            return;
        }
        if (style != 0) {
            dialog.setStyle(style, dialog.getTheme());
        }
        try {
            // Any IllegalStateException from the transaction is logged, and the dialog stays
            // unshown.
            fm.beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.w(TAG, "Failed to show. ", e);
        }
    }

    public void dismiss(DialogFragment dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
