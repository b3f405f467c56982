/*
 * Adapts a map marker click into a call on an OnEntryClickListener, passing along the MarkerEntry
 * it was created with.
 */
package com.didi.sdk.foundation.map.xmaprouter.fence;

import com.didi.map.outer.model.fiveprtdoxnwq;

class FenceMarkerClickListener implements com.didi.map.outer.map.fivehtaxer.fivefzzqee {

    final FenceMarkerManager outer;
    final FenceMarkerManager.OnEntryClickListener target;
    final FenceMarkerManager.MarkerEntry entry;

    FenceMarkerClickListener(FenceMarkerManager outer, FenceMarkerManager.OnEntryClickListener target,
            FenceMarkerManager.MarkerEntry entry) {
        this.outer = outer;
        this.target = target;
        this.entry = entry;
    }

    /**
     * Calls the target with the stored entry and skips the call when no target was given; it
     * returns false whatever the target does.
     */
    @Override
    public boolean fiveoiwejuas(fiveprtdoxnwq marker) {
        if (target != null) {
            target.onEntryClick(entry);
        }
        return false;
    }
}
