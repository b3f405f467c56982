/*
 * Throttles map-change callbacks by posting a refresh runnable to the view's handler at most once
 * per 25 ms.
 */
package com.didi.hawiinav.a;

import com.didi.map.outer.map.DidiMapExt;

class MapUpdateListener implements DidiMapExt.fiveoiwejuas_2 {
    final NaviMapView mapView;

    MapUpdateListener(NaviMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void fiveoiwejuas() {
        // Calls at 0, 10 and 30 ms post at 0 and 30; the time stamp is taken after posting.
        if (System.currentTimeMillis() - mapView.lastUpdateTime > 25) {
            mapView.handler.post(new MapUpdateRunnable(this));
            mapView.lastUpdateTime = System.currentTimeMillis();
        }
    }
}
