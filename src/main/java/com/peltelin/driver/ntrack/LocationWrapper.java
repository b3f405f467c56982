/*
 * Holder for a single MvpLocation, made directly or through a fluent Builder whose build passes
 * the last location set, or null if none was set, to the constructor.
 */
package com.peltelin.driver.ntrack;

import com.peltelin.driver.sdk.location.MvpLocation;

public class LocationWrapper {
    MvpLocation location;

    public LocationWrapper(MvpLocation mvpLocation) {
        this.location = mvpLocation;
    }

    public static class Builder {
        private MvpLocation location;

        public Builder setLocation(MvpLocation location) {
            this.location = location;
            return this;
        }

        public LocationWrapper build() {
            return new LocationWrapper(location);
        }
    }
}
