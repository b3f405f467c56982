/*
 * Presents an SDK DistanceListener as a common-model DistanceCallback, so
 * PathAdapter.computeStyles can hand it to the route's style provider. calculate returns the
 * listener's result unchanged.
 */
package com.didi.common.map.adapter.didiadapter.fiveoiwejuas;

import com.didi.common.map.model.RouteOptions;
import com.didi.map.outer.model.RouteOverlayOptions;

class DistanceAdapter implements RouteOptions.DistanceCallback {

    final PathAdapter routeAdapter;
    final RouteOverlayOptions.DistanceListener listener;

    DistanceAdapter(PathAdapter routeAdapter, RouteOverlayOptions.DistanceListener listener) {
        this.routeAdapter = routeAdapter;
        this.listener = listener;
    }

    @Override
    public int calculate(double distance) {
        return listener.calculate(distance);
    }

}
