// Stand-in for the closed map SDK (com.didi.map.outer): the bounds of a set of positions, under
// the names the code uses.
package com.didi.map.outer.model;

import java.util.List;

/** The smallest box around the positions given to its builder. */
public class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static fiveoiwejuas_2 builder() {
        return new fiveoiwejuas_2();
    }

    /** The box's centre. */
    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    /** The builder: takes positions, then gives their bounds. */
    public static class fiveoiwejuas_2 {
        private double north = -Double.MAX_VALUE;
        private double south = Double.MAX_VALUE;
        private double east = -Double.MAX_VALUE;
        private double west = Double.MAX_VALUE;

        /** Takes every position of the list. */
        public fiveoiwejuas_2 fiveoiwejuas(List<LatLng> points) {
            if (points != null) {
                for (LatLng p : points) {
                    include(p);
                }
            }
            return this;
        }

        public fiveoiwejuas_2 include(LatLng p) {
            if (p != null) {
                north = Math.max(north, p.latitude);
                south = Math.min(south, p.latitude);
                east = Math.max(east, p.longitude);
                west = Math.min(west, p.longitude);
            }
            return this;
        }

        /** The bounds; throws while no position was given. */
        public LatLngBounds fiveoiwejuas() {
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
