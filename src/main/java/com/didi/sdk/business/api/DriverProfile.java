/*
 * Reads the car level from the server config on every call, and the uid and phone from
 * AccountService, so nothing is cached here.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.config.ConfigStore;

/**
 * The signed-in driver's profile values that reports carry.
 */
public final class DriverProfile {

    private static final DriverProfile INSTANCE = new DriverProfile();

    public static DriverProfile getInstance() {
        return INSTANCE;
    }

    /** The car level of the driver's vehicle, as the server config gives it; null without one. */
    public String getCarLevel() {
        String level = ConfigStore.get().getString("car_level");
        // Null and empty both become null, so callers need only test for null: "" gives null, and
        // "A1" gives "A1".
        return level == null || level.isEmpty() ? null : level;
    }

    /** The signed-in driver's uid. */
    public String getUserId() {
        return AccountService.getInstance().getUid();
    }

    /** The signed-in driver's phone. */
    public String getPhone() {
        return AccountService.getInstance().getPhone();
    }
}
