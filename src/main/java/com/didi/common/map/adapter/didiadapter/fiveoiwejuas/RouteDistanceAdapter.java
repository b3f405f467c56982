/*
 * Answers the SDK's distance queries by calling the distance callback that the wrapped
 * RouteOptions returns at each call.
 */
package com.didi.common.map.adapter.didiadapter.fiveoiwejuas;

import com.didi.common.map.model.RouteOptions;
import com.didi.map.outer.model.RouteOverlayOptions;

final class RouteDistanceAdapter implements RouteOverlayOptions.DistanceListener {

    final RouteOptions route;

    RouteDistanceAdapter(RouteOptions route) {
        this.route = route;
    }

    @Override
    public int calculate(double distance) {
        return this.route.getDistanceCallback().calculate(distance);
    }

}
