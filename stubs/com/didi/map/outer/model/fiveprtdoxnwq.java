// Stand-in for the closed map SDK (com.didi.map.outer): a marker on the map, under the names the
// code uses.
package com.didi.map.outer.model;

import com.didi.map.outer.map.fivehtaxer;

public class fiveprtdoxnwq {
    private final fivehtaxer map;
    public final fivetmxufgdj options;
    private fivehtaxer.fivefzzqee clickListener;

    public fiveprtdoxnwq(fivehtaxer map, fivetmxufgdj options) {
        this.map = map;
        this.options = options;
    }

    /** The listener told of a tap on this marker. */
    public void fiveoiwejuas(fivehtaxer.fivefzzqee listener) {
        this.clickListener = listener;
    }

    public fivehtaxer.fivefzzqee getClickListener() {
        return clickListener;
    }

    /** A call the stand-in takes and does nothing with. */
    public void fivetmxufgdj() {
    }

    public LatLng getPosition() {
        return options.position;
    }

    /** Takes the marker off the map. */
    public void remove() {
        map.remove(this);
    }
}
