/*
 * Supplies route overlay styles to the SDK by delegating to the style provider of the wrapped
 * RouteOptions. getStyle passes the id straight through. computeStyles first converts the SDK
 * polyline points to common RoutePoints and wraps the SDK distance listener in a DistanceAdapter,
 * then delegates.
 */
package com.didi.common.map.adapter.didiadapter.fiveoiwejuas;

import com.didi.common.map.model.RouteOptions;
import com.didi.map.outer.model.PolylinePoint;
import com.didi.map.outer.model.RouteOverlayOptions;

import java.util.List;

final class PathAdapter implements RouteOverlayOptions.StyleProvider {

    final RouteOptions route;

    PathAdapter(RouteOptions route) {
        this.route = route;
    }

    @Override
    public float[] getStyle(int id) {
        return this.route.getStyleProvider().getStyle(id);
    }

    @Override
    public int[] computeStyles(List<PolylinePoint> polyline,
        float[] rgba, int outlineRGBA, int outlineWidth,
        RouteOverlayOptions.DistanceListener listener) {
        List<com.didi.common.map.model.RoutePoint> routes = Converter.toRoutePoints(polyline);
        return this.route.getStyleProvider().computeStyles(routes, rgba, outlineRGBA, outlineWidth, new DistanceAdapter(this, listener));
    }
}
