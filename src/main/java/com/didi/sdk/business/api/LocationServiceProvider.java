// PROVISIONAL: owned by the location facade's owner (not named in issue 5)
package com.didi.sdk.business.api;

/**
 * Location types.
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
