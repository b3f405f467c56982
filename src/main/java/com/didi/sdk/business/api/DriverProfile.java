package com.didi.sdk.business.api;

/**
 * The signed-in driver's profile values that reports carry.
 */
public final class DriverProfile {

    private static final DriverProfile INSTANCE = new DriverProfile();

    public static DriverProfile getInstance() {
        return INSTANCE;
    }

    /** The car level of the driver's vehicle; null, as no part of the build supplies it yet. */
    public String getCarLevel() {
        return null;
    }
}
