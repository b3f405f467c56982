/*
 * Confirm action of the GPS-only location dialog built in
 * LocationPermissionHelper.showLocationSwitchDialog; it passes the stored switch state and the
 * current activity to ForegroundChecker.openLocationSetting.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.gsui.base.RawActivity;

final class PermissionSwitchGpsTask implements LocationPermissionHelper.DialogCallback {
    final PermissionSwitchUtils.PermissionSwitchState state;

    PermissionSwitchGpsTask(PermissionSwitchUtils.PermissionSwitchState permissionSwitchState) {
        this.state = permissionSwitchState;
    }

    @Override
    public void onConfirm() {
        ForegroundChecker.openLocationSetting(RawActivity.getCurrentActivity(), this.state);
    }
}
