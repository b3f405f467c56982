/*
 * Handles the buttons of the overlay-permission dialog. The positive button opens the system
 * overlay settings for this package with startActivityForResult under
 * OverlayPermissionHelper.REQUEST_CODE_OVERLAY. It then parks the caller's callback in the static
 * pendingCallback for the result handler.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;

final class OverlayPermissionCallback extends DialogServiceProvider.DialogCallback<BaseNetResponse> {

    final Context context;

    final OverlayPermissionHelper.Callback callback;

    final boolean showOnNegative;

    OverlayPermissionCallback(Context context, OverlayPermissionHelper.Callback callback, boolean showOnNegative) {
        this.context = context;
        this.callback = callback;
        this.showOnNegative = showOnNegative;
    }

    @Override
    public void onPositive(String requestTag, BaseNetResponse response, String extra) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // The context must be an Activity, because the next line casts it and would throw
        // ClassCastException otherwise.
        intent.setData(Uri.parse("package:" + this.context.getPackageName()));
        ((Activity) this.context).startActivityForResult(intent, OverlayPermissionHelper.REQUEST_CODE_OVERLAY);
        // Stored after launching, replacing any earlier pending callback.
        OverlayPermissionHelper.pendingCallback = this.callback;
    }

    @Override
    public void onNegative(String requestTag, BaseNetResponse response, String extra) {
        // With showOnNegative, declining re-prompts by showing the dialog again; otherwise the
        // dialog is simply dismissed.
        if (this.showOnNegative) {
            OverlayPermissionHelper.showOverlayPermissionDialog(this.context);
        }
    }
}
