/*
 * Reads the last fix from the app's location manager on every call, with nothing cached, and
 * converts it into this service's LatLng or Location types. getLastLocation is built on getLatLng,
 * so the two always report the same position or both report null.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.location.LocationManager;
import com.peltelin.driver.sdk.location.MvpLocation;

/**
 * The device's location for the business modules: the last fix of the app's
 * {@link LocationManager}; null while none is known.
 */
public class LocationService {

    private static final LocationService INSTANCE = new LocationService();

    public static LocationService getInstance() {
        return INSTANCE;
    }

    /** The position of the last fix, or null while none is known. */
    public LocationServiceProvider.LatLng getLatLng() {
        MvpLocation fix = LocationManager.getInstance().getLastLocation();
        // Only latitude and longitude are taken from the fix, and nothing else from it is passed
        // on.
        return fix == null ? null : new LocationServiceProvider.LatLng(fix.getLatitude(), fix.getLongitude());
    }

    /** The last fix, null while none is known. */
    public LocationApi.Location getLastLocation() {
        LocationServiceProvider.LatLng latLng = getLatLng();
        return latLng == null ? null : new LocationApi.Location(latLng.latitude, latLng.longitude);
    }
}
