/*
 * Passes the map's marker click callback on to the listener held by the fence marker's builder.
 */
package com.didi.sdk.foundation.map.xmaprouter.fence;

import com.didi.map.outer.model.fiveprtdoxnwq;

/**
 * The click handler of a fence marker: hands the tap to the listener its builder was given.
 */
class FenceMarkerClickHandler implements com.didi.map.outer.map.fivehtaxer.fivefzzqee {

    final FenceMarker fenceMarker;

    FenceMarkerClickHandler(FenceMarker fenceMarker) {
        this.fenceMarker = fenceMarker;
    }

    @Override
    public boolean fiveoiwejuas(fiveprtdoxnwq marker) {
        FenceMarker.Builder builder = fenceMarker.builder;
        // The builder is read at each tap, so the listener in place at that moment is used; with
        // no builder or listener it returns false and the tap stays unhandled.
        return builder != null && builder.listener != null && builder.listener.fiveoiwejuas(marker);
    }
}
