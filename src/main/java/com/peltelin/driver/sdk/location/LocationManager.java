// PROVISIONAL: owned by the helper of the location part
package com.peltelin.driver.sdk.location;

/**
 * The driver's location updates.
 */
public final class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    private volatile boolean started;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
