// Placeholder until the location part is built: only what the callers in the build use.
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
