/*
 * Render task that moves a marker to a position. If the owner has a positive group id, the whole
 * group moves; otherwise only the single marker handle moves.
 */
package com.didi.hawaii.mapsdkv2.core.fiveywucahl;

import com.didi.hawaii.mapsdkv2.view.RenderTask;
import com.didi.map.outer.model.LatLng;

class PositionTask extends RenderTask {
    final Marker owner;
    final LatLng position;

    PositionTask(Marker owner, LatLng position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.owner.groupId > 0L) {
            this.owner.engine.setGroupPosition(this.owner.groupId, this.position);
        } else {
            this.owner.engine.setMarkerPosition(this.owner.handle, this.position);
        }

    }
}
