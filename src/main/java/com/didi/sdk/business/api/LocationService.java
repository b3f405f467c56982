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

    /** The last fix, null while none is known. */
    public LocationApi.Location getLastLocation() {
        LocationServiceProvider.LatLng latLng = getLatLng();
        return latLng == null ? null : new LocationApi.Location(latLng.latitude, latLng.longitude);
    }
}
