/*
 * Runs on the map view's handler and passes the view's session timer to its onMessage.
 */
package com.didi.hawiinav.a;

class MapUpdateRunnable implements Runnable {
    final MapUpdateListener listener;

    MapUpdateRunnable(MapUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mapView.onMessage(listener.mapView.sessionTimer);
    }
}
