/*
 * Adapts permission results from PermissionUtil to the owner's handler and drops the permission
 * name.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.app.Activity;

import com.peltelin.driver.gsui.audiorecorder.utils.PermissionUtil;

class PermissionListener implements PermissionUtil.Callback {
    final PermissionOwner owner;

    PermissionListener(PermissionOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted(Activity activity, String permission) {
        // The handler is read from the owner on each callback, not stored here.
        owner.handler.onGranted(activity);
    }

    @Override
    public void onDenied(Activity activity, String permission, boolean needGoSettings) {
        // needGoSettings is passed through unchanged.
        owner.handler.onDenied(activity, needGoSettings);
    }
}
