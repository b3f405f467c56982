package com.didi.sdk.business.api;

import java.io.Serializable;

/**
 * The map service contract; so far only its place type is in the build.
 */
public interface MapServiceProvider {

    /**
     * A place: its position, name and address.
     */
    class Poi implements Serializable {
        public String id;
        public String displayName;
        public String address;
        public String city;
        public String tag;
        public double latitude;
        public double longitude;

        public Poi() {
        }

        public Poi(double latitude, double longitude, String address, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.city = city;
        }
    }
}
