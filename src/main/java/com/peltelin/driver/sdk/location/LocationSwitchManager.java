/*
 * Gets the location switch state from PermissionSwitchUtils on the calling thread and hands it to
 * the callback through a runnable posted to MainHandler. The one shared instance keeps no state
 * between calls, so each call reads the state afresh.
 */
package com.peltelin.driver.sdk.location;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.MainHandler;
import com.peltelin.driver.util.PermissionSwitchUtils;

/**
 * Checks the device's location switch and reports its state on the main thread.
 */
public final class LocationSwitchManager {

    private static final LocationSwitchManager INSTANCE = new LocationSwitchManager();

    private LocationSwitchManager() {
    }

    public static LocationSwitchManager getInstance() {
        return INSTANCE;
    }

    /** Reads the state now and posts it to the callback. */
    public void checkSwitchState(final SwitchStateCallback callback) {
        // The state is taken before posting, so the callback gets the value from the moment of the
        // call even if the switch changes before the runnable runs.
        final PermissionSwitchUtils.PermissionSwitchState state =
                PermissionSwitchUtils.getLocationSwitchState(DriverApplication.getAppContext());
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSwitchState(state);
            }
        });
    }

    /** Told the state of the location switch. */
    public interface SwitchStateCallback {
        void onSwitchState(PermissionSwitchUtils.PermissionSwitchState state);
    }
}
