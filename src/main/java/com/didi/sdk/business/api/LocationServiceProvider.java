/*
 * Holds LatLng, an immutable latitude and longitude pair that LocationService.getLatLng returns
 * for the last fix.
 */
package com.didi.sdk.business.api;

/**
 * The types of the location service.
 */
public interface LocationServiceProvider {

    /** A position in degrees. */
    class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
