/*
 * Holds Location, an immutable latitude and longitude pair that LocationService.getLastLocation
 * builds from the last fix.
 */
package com.didi.sdk.business.api;

/**
 * Location types of the location service.
 */
public interface LocationApi {

    /** A fix: its position in degrees. */
    class Location {
        public final double latitude;
        public final double longitude;

        public Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
