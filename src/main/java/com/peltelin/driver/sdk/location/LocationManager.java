// Placeholder until the location part is built: only what the callers in the build use.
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

    public void stop() {
        started = false;
    }
}
