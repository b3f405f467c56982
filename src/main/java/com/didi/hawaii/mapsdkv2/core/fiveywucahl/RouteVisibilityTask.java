/*
 * Render task that sets a route's visibility in the engine, using the route's handle as read when
 * the task runs.
 */
package com.didi.hawaii.mapsdkv2.core.fiveywucahl;

import com.didi.hawaii.mapsdkv2.view.RenderTask;

class RouteVisibilityTask extends RenderTask {
    final Route route;
    final boolean visible;

    RouteVisibilityTask(Route route, boolean visible) {
        this.route = route;
        this.visible = visible;
    }

    @Override
    public void run() {
        this.route.engine.setRouteVisible(this.route.handle, this.visible);
    }
}
