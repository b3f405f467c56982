/*
 * Render task that moves a route's position marker to a point index. It reads the route's handle
 * and routeId when it runs, so later changes to either are seen.
 */
package com.didi.hawaii.mapsdkv2.core.fiveywucahl;

import com.didi.hawaii.mapsdkv2.view.RenderTask;
import com.didi.map.outer.model.LatLng;

class PointPositionTask extends RenderTask {
    final Route route;
    final LatLng position;
    final int pointIndex;

    PointPositionTask(Route route, int pointIndex, LatLng position) {
        this.route = route;
        this.pointIndex = pointIndex;
        this.position = position;
    }

    @Override
    public void run() {
        this.route.engine.setRoutePosition(this.route.handle, this.pointIndex, this.position, this.route.routeId);
    }
}
