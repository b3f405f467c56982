// Placeholder until the location part is built: only what the callers in the build use.
package com.peltelin.driver.sdk.location;

/**
 * The driver's location updates.
 */
public final class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    private volatile boolean started;

    private final java.util.List<MvpLocationListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    /** The last known latitude, 0 while none is known. */
    public double getLatitude() {
        com.didi.sdk.business.api.LocationServiceProvider.LatLng latLng = com.didi.sdk.business.api.LocationService.getInstance().getLatLng();
        return latLng != null ? latLng.latitude : 0;
    }

    /** The last known longitude, 0 while none is known. */
    public double getLongitude() {
        com.didi.sdk.business.api.LocationServiceProvider.LatLng latLng = com.didi.sdk.business.api.LocationService.getInstance().getLatLng();
        return latLng != null ? latLng.longitude : 0;
    }

    public void stop() {
        started = false;
    }

    /** Adds a listener for location fixes. */
    public void registerListener(MvpLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Whether fixes come from the GPS provider; no provider reports it yet, so network is assumed. */
    public boolean isUsingGps() {
        return false;
    }
}
