// Stand-in for the closed share-track SDK (com.didi.map.sdk.sharetrack), which no registry serves:
// the route distance between two points.
package com.didi.map.sdk.sharetrack.external;

import com.didi.common.map.model.LatLng;

public interface INaviRouteProvider {

    /** Asks the length of the route; the answer comes to the callback on the main thread. */
    void requestNaviRouteDistance(NaviOption option, CheckDistanceCallback callback);

    /** A route request: its ends and who asks. */
    class NaviOption {
        public String appVersion;
        public String driverId;
        public int cityId;
        public String token;
        public LatLng origin;
        public LatLng destination;
        public String orderId;
    }
}
