/*
 * Render task that pushes all of a marker's current properties to the engine in one updateMarker
 * call, together with the point and segment indexes given at creation. Every other value is read
 * from the marker when the task runs, not when it was built.
 */
package com.didi.hawaii.mapsdkv2.core.fiveywucahl;

import com.didi.hawaii.mapsdkv2.view.RenderTask;

class RouteUpdateTask extends RenderTask {
    final Marker owner;
    final int segmentIndex;
    final int pointIndex;

    RouteUpdateTask(Marker owner, int pointIndex, int segmentIndex) {
        this.owner = owner;
        this.pointIndex = pointIndex;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public void run() {
        // Markers that belong to a group are not updated individually.
        if (owner.groupId <= 0L) {
            // A null title is sent as an empty string.
            owner.engine.updateMarker(owner.handle, owner.icon.getBitmap(), owner.icon.getKey(), owner.title != null ? owner.title.getText() : "", this.owner.anchorX, owner.anchorY, owner.offsetX, owner.offsetY, owner.rotation, owner.alpha, this.pointIndex, this.segmentIndex, owner.scale, owner.flat, owner.clickable, owner.zIndex, owner.visible, owner.avoidAnnotation, owner.fixedOnScreen, Marker.layerKey(owner.layerName, owner.layerId), owner.drawOrder, owner.collisionType, owner.tag);
        }
    }
}
