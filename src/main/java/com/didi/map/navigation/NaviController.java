/*
 * Declares a controller that builds a route from RouteParams, a LatLng, control points and a
 * RouteExtra. It exposes the NaviEngine and offers cancel and release.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NaviEngine;
import com.didi.navi.outer.navigation.RouteParams;

import java.util.List;

/**
 * Navigation controller
 */
public interface NaviController {

    void release();

    void cancel();

    /**
     * Returns a NaviStartListener rather than a route.
     */
    com.didi.navi.outer.common.NaviStartListener buildRoute(RouteParams hopscotchRoute, LatLng latLng, List<LatLng> ctrPoints, RouteExtra routeExtra);

    NaviEngine getNavigator();

}
