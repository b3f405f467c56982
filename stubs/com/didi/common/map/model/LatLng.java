// Stand-in for the closed common map SDK (com.didi.common.map), which no registry serves: a
// vendor-neutral position.
package com.didi.common.map.model;

/** A position in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
