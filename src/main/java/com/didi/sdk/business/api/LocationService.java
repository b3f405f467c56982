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
        return fix == null ? null : new LocationServiceProvider.LatLng(fix.getLatitude(), fix.getLongitude());
    }
}
