// Stand-in for the closed share-track SDK (com.didi.map.sdk.sharetrack): the answer of a route
// distance request.
package com.didi.map.sdk.sharetrack.external;

public interface CheckDistanceCallback {
    /** The route's length in metres. */
    void checkDistance(int distance);

    void onFailure();
}
