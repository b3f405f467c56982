/*
 * Value object pairing a driver's phone, a track id and a location with an optional order status.
 * It is built either through the three-argument constructor or through a fluent Builder.
 */
package com.peltelin.driver.ntrack;

import com.peltelin.driver.sdk.location.MvpLocation;

public class TrackPoint {
    String phone;
    String trackId;
    MvpLocation location;
    /**
     * Boxed so it can be null. The public constructor never sets it.
     */
    Integer status;

    public TrackPoint(String phone, String trackId, MvpLocation mvpLocation) {
        this.phone = phone;
        this.trackId = trackId;
        this.location = mvpLocation;
    }

    /**
     * Reached only through Builder, the one path that sets status.
     */
    private TrackPoint(String phone, String trackId, MvpLocation location, Integer status) {
        this.phone = phone;
        this.trackId = trackId;
        this.location = location;
        this.status = status;
    }

    public static class Builder {
        private String phone;
        private String trackId;
        private MvpLocation location;
        private Integer status;

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setTrackId(String trackId) {
            this.trackId = trackId;
            return this;
        }

        public Builder setLocation(MvpLocation location) {
            this.location = location;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        /**
         * Fields never set stay null, so a Builder given only setLocation yields a point with null
         * phone, track id and status.
         */
        public TrackPoint build() {
            return new TrackPoint(phone, trackId, location, status);
        }
    }
}
