/*
 * requestOverlayPermission answers at once when the permission is held; otherwise it shows a
 * two-button dialog through DialogHelper, whose answer goes to an OverlayPermissionCallback
 * holding the context, the caller and showOnNegative. The static pendingCallback is the caller
 * waiting for the settings screen. onActivityResult, fed by the host activity with
 * REQUEST_CODE_OVERLAY, checks the permission again and tells that caller once. The field holds a
 * single caller, so only one can wait at a time.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.R;

/**
 * Asks for the permission to draw over other apps: a dialog explains it and its confirm button
 * opens the system's overlay settings for this app.
 */
public final class OverlayPermissionHelper {

    /** Request code of the settings screen, read back in {@link #onActivityResult}. */
    static final int REQUEST_CODE_OVERLAY = 272;

    /** The caller waiting for the settings screen to return. */
    static Callback pendingCallback;

    private OverlayPermissionHelper() {
    }

    /** Always true before API 23, where the permission is granted at install. */
    public static boolean canDrawOverlays(Context context) {
        // Example: on API 22 this is true without asking, while from API 23 on it reflects the
        // user's current setting.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Tells the callback true at once when the permission is held; otherwise shows the dialog. With
     * showOnNegative, declining shows the dialog again.
     */
    public static void requestOverlayPermission(Context context, Callback callback, boolean showOnNegative) {
        if (canDrawOverlays(context)) {
            // callback may be null, and the dialog is still skipped when the permission is held.
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        showOverlayPermissionDialog(context, callback, showOnNegative);
    }

    /** Shows the dialog again after it was declined; it cannot be declined for good. */
    public static void showOverlayPermissionDialog(Context context) {
        // Passes no callback, so no caller hears the result.
        showOverlayPermissionDialog(context, null, true);
    }

    static void showOverlayPermissionDialog(Context context, Callback callback, boolean showOnNegative) {
        // Cancel is added first with type 1, and the highlighted settings button second with type
        // 2; all texts come from the given context's resources.
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.txt_title_permission_overlay))
                .setContent(context.getString(R.string.txt_content_permission_overlay))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(context.getString(R.string.txt_dialog_permission_cancel)).setType(1).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(context.getString(R.string.txt_dialog_permission_settings)).setType(2)
                        .setHighlight(true).build())
                .build();
        DialogHelper.getInstance().showDialog(context, info,
                new OverlayPermissionCallback(context, callback, showOnNegative));
    }

    /** Called with an activity's result: when the overlay settings return, tells the waiting caller. */
    public static void onActivityResult(Context context, int requestCode) {
        // Results of other requests, or results with no one waiting, are ignored.
        if (requestCode != REQUEST_CODE_OVERLAY || pendingCallback == null) {
            return;
        }
        Callback callback = pendingCallback;
        // Cleared before the call, so a callback that asks again can leave a new pending caller
        // that is not wiped, and a repeated result is not delivered twice.
        pendingCallback = null;
        // Whether it was granted is read from the current permission, not from the screen's
        // result.
        callback.onResult(canDrawOverlays(context));
    }

    /** Told whether the app may draw over other apps. */
    public interface Callback {
        void onResult(boolean granted);
    }
}
