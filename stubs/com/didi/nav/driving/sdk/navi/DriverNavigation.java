// Stand-in for the turn-by-turn navigation of the closed navigation SDK (com.didi.nav.driving.sdk),
// which no registry serves. There is no engine and no guidance screen: a navigation keeps its
// destination until it is stopped or another starts, and tells its listener of both.
package com.didi.nav.driving.sdk.navi;

import android.content.Context;

import com.didi.map.outer.model.LatLng;

public final class DriverNavigation {

    /** Told when a navigation starts and when it ends. */
    public interface Listener {
        void onNaviStart();

        void onNaviStop();
    }

    private static DriverNavigation current;

    public final LatLng destination;
    public final String destinationName;
    public final int routeType;
    private final Listener listener;

    private DriverNavigation(LatLng destination, String destinationName, int routeType, Listener listener) {
        this.destination = destination;
        this.destinationName = destinationName;
        this.routeType = routeType;
        this.listener = listener;
    }

    /** Navigates from the current fix to the destination; a navigation under way stops first. */
    public static synchronized DriverNavigation start(Context context, LatLng destination, String destinationName,
            int routeType, Listener listener) {
        if (current != null) {
            current.stop();
        }
        current = new DriverNavigation(destination, destinationName, routeType, listener);
        if (listener != null) {
            listener.onNaviStart();
        }
        return current;
    }

    /** The navigation under way, or null. */
    public static synchronized DriverNavigation getCurrent() {
        return current;
    }

    public void stop() {
        synchronized (DriverNavigation.class) {
            if (current != this) {
                return;
            }
            current = null;
        }
        if (listener != null) {
            listener.onNaviStop();
        }
    }
}
