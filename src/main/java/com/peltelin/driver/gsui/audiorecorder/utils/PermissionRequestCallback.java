/*
 * Dialog confirm listener that holds an activity, a permission name and a PermissionUtil callback,
 * and passes all three to PermissionUtil.requestPermission in onConfirm, so the permission request
 * starts only when the dialog is confirmed.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import android.app.Activity;

import com.peltelin.driver.gsui.audiorecorder.dialog.ConfirmListener;

final class PermissionRequestCallback implements ConfirmListener {
    final Activity activity;
    final String permission;
    final PermissionUtil.Callback callback;

    PermissionRequestCallback(Activity activity, String permission, PermissionUtil.Callback callback) {
        this.activity = activity;
        this.permission = permission;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        PermissionUtil.requestPermission(activity, permission, callback);
    }
}
