// Placeholder until the location part is built: only what the callers in the build use.
package com.peltelin.driver.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;

/**
 * The driver's location updates.
 */
public final class LocationManager {

    private static final LocationManager INSTANCE = new LocationManager();

    private static final String[] PROVIDERS = {
            android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER};

    private volatile boolean started;

    private final java.util.List<MvpLocationListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** The last fix of the system providers, or null before one. */
    private volatile MvpLocation lastLocation;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            MvpLocation fix = new MvpLocation(location);
            lastLocation = fix;
            for (MvpLocationListener l : listeners) {
                l.onLocationChanged(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Asks the system providers for fixes every second (as far as the location permission allows). */
    public void start() {
        started = true;
        android.location.LocationManager system = systemManager();
        if (system == null) {
            return;
        }
        for (String provider : PROVIDERS) {
            try {
                if (system.getProvider(provider) != null) {
                    system.requestLocationUpdates(provider, 1000L, 0f, systemListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                ApiLogger.getInstance().info("LocationManager no updates from " + provider + ": " + e);
            }
        }
    }

    /** The last fix, or the last one the system providers know; null while there is none. */
    public MvpLocation getLastLocation() {
        MvpLocation fix = lastLocation;
        android.location.LocationManager system = systemManager();
        if (fix != null || system == null) {
            return fix;
        }
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location known = system.getLastKnownLocation(provider);
                if (known != null && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission for this provider
            }
        }
        return best == null ? null : new MvpLocation(best);
    }

    private static android.location.LocationManager systemManager() {
        Context context = ContextProviderService.getInstance().getContext();
        return context == null ? null
                : (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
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
        android.location.LocationManager system = systemManager();
        if (system != null) {
            system.removeUpdates(systemListener);
        }
    }

    /** Adds a listener for location fixes. */
    public void registerListener(MvpLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Whether the last fix came from the GPS provider. */
    public boolean isUsingGps() {
        MvpLocation fix = getLastLocation();
        return fix != null && android.location.LocationManager.GPS_PROVIDER.equals(fix.getProvider());
    }
}
