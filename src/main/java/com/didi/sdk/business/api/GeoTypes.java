/*
 * Holds Point, an immutable latitude and longitude pair. It is Serializable, so it can travel in
 * an Intent or Bundle, as the map service's place search takes it.
 */
package com.didi.sdk.business.api;

import java.io.Serializable;

/**
 * Geographic value types shared by the services.
 */
public interface GeoTypes {

    /** A position in degrees. */
    class Point implements Serializable {
        public final double latitude;
        public final double longitude;

        public Point(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
