/*
 * Keeps the caller's callback from construction and passes it, along with the state the switch
 * manager reports, to LocationPermissionHelper.showLocationSwitchDialog.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.sdk.location.LocationSwitchManager;

/**
 * Takes the switch state the check found and shows the matching dialog, telling the caller's
 * callback, if any, whether the state was fine.
 */
final class LocationSwitchCheckCallback implements LocationSwitchManager.SwitchStateCallback {

    final LocationPermissionHelper.ResultCallback callback;

    LocationSwitchCheckCallback(LocationPermissionHelper.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSwitchState(PermissionSwitchUtils.PermissionSwitchState state) {
        LocationPermissionHelper.showLocationSwitchDialog(state, this.callback);
    }
}
