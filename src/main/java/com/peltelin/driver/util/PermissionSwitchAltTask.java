/*
 * On confirmation of the location-permission dialog, shows the switch dialog with the state
 * captured at construction.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.gsui.base.RawActivity;

final class PermissionSwitchAltTask implements LocationPermissionHelper.DialogCallback {

    final PermissionSwitchUtils.PermissionSwitchState state;

    PermissionSwitchAltTask(PermissionSwitchUtils.PermissionSwitchState state) {
        this.state = state;
    }

    @Override
    public void onConfirm() {
        // The current activity is looked up at confirm time, not when this task was created.
        ForegroundChecker.showSwitchDialog(RawActivity.getCurrentActivity(), this.state);
    }
}
