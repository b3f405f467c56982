/*
 * Fans location events out to page listeners. The single instance registers itself with
 * LocationManager when it is created, then forwards each fix and status update to every listener
 * added here, in the order they were added. The last fix is not kept here; it is read straight
 * from LocationManager.
 */
package com.peltelin.driver.sdk.locationservice;

import com.peltelin.driver.sdk.location.LocationManager;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.location.MvpLocationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's location fixes for the pages: the fixes of {@link LocationManager}, handed on to
 * the listeners added here.
 */
public final class LocationService implements MvpLocationListener {

    private static final LocationService INSTANCE = new LocationService();

    /**
     * Copy-on-write list, so a listener may add or remove listeners during a dispatch without
     * disturbing the loop in progress, which runs over the snapshot taken when it started.
     */
    private final List<MvpLocationListener> listeners = new CopyOnWriteArrayList<>();

    public static LocationService getInstance() {
        return INSTANCE;
    }

    private LocationService() {
        LocationManager.getInstance().registerListener(this);
    }

    /** The last fix, or null while none is known. */
    public MvpLocation getLastLocation() {
        return LocationManager.getInstance().getLastLocation();
    }

    public void addListener(MvpLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MvpLocationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLocationChanged(MvpLocation location) {
        for (MvpLocationListener l : listeners) {
            l.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        for (MvpLocationListener l : listeners) {
            l.onStatusUpdate(name, status, desc);
        }
    }
}
