// Placeholder until the location part is built: only what the callers in the build use.
package com.peltelin.driver.sdk.locationservice;

import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.location.MvpLocationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's location fixes and their listeners; no fix is known until the location part
 * delivers one.
 */
public final class LocationService {

    private static final LocationService INSTANCE = new LocationService();

    private final List<MvpLocationListener> listeners = new CopyOnWriteArrayList<>();

    private volatile MvpLocation lastLocation;

    public static LocationService getInstance() {
        return INSTANCE;
    }

    public MvpLocation getLastLocation() {
        return lastLocation;
    }

    public void addListener(MvpLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MvpLocationListener listener) {
        listeners.remove(listener);
    }
}
