// Stand-in for the closed map SDK (com.didi.map.outer): a polygon on the map, under the names the
// code uses.
package com.didi.map.outer.model;

import com.didi.map.outer.map.fivehtaxer;

import java.util.List;

public class fivefyclrnusr {
    private final fivehtaxer map;
    public final fivevkbxwpwp options;

    public fivefyclrnusr(fivehtaxer map, fivevkbxwpwp options) {
        this.map = map;
        this.options = options;
    }

    /** Takes the polygon off the map. */
    public void fiveoiwejuas() {
        map.remove(this);
    }

    /** The polygon's vertices. */
    public List<LatLng> fivehtaxer() {
        return options.points;
    }
}
