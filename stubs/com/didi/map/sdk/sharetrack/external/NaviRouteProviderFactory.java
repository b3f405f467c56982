// Stand-in for the closed share-track SDK (com.didi.map.sdk.sharetrack). There is no route
// engine: the route's length is the great-circle distance between its ends; a request without
// both ends fails.
package com.didi.map.sdk.sharetrack.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.model.LatLng;

public final class NaviRouteProviderFactory {

    private static final double EARTH_RADIUS_M = 6371000d;

    private NaviRouteProviderFactory() {
    }

    public static INaviRouteProvider getProvider(Context context) {
        return (option, callback) -> {
            Handler main = new Handler(Looper.getMainLooper());
            if (option == null || option.origin == null || option.destination == null) {
                main.post(callback::onFailure);
                return;
            }
            int distance = (int) Math.round(distance(option.origin, option.destination));
            main.post(() -> callback.checkDistance(distance));
        };
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
