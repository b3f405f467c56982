// Placeholder until the location part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

/**
 * The device's location; null while none is known.
 */
public class LocationService {

    private static final LocationService INSTANCE = new LocationService();

    public static LocationService getInstance() {
        return INSTANCE;
    }

    public LocationServiceProvider.LatLng getLatLng() {
        return null;
    }
}
