/*
 * Static entry to DriverNavigation: it turns the given point into a map LatLng and starts
 * navigation with the shared NaviStateManager as its listener.
 */
package com.didi.sdk.foundation.map.navi;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.driving.sdk.navi.DriverNavigation;
import com.didi.sdk.business.api.GeoTypes;

/**
 * Starts the map SDK's turn-by-turn navigation to a place, from the driver's fix; a navigation
 * under way gives way to the new one.
 */
public final class DMapNavi {

    private DMapNavi() {
    }

    /**
     * Navigates to the point named by the title; lineType is the route type (0 the default, 1 to
     * 6 the others). Nothing starts without an activity or a point.
     */
    public static void start(FragmentActivity activity, GeoTypes.Point point, String title, int lineType) {
        if (activity == null || point == null) {
            return;
        }
        // Passing the shared NaviStateManager lets isNavigating follow this navigation's start and
        // stop.
        DriverNavigation.start(activity, new LatLng(point.latitude, point.longitude), title, lineType,
                NaviStateManager.getInstance());
    }
}
