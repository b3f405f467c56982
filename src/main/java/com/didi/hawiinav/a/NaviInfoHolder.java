/*
 * Groups location, route, lane guidance and guide info objects, all created up front so none of
 * them is null after construction.
 */
package com.didi.hawiinav.a;

public class NaviInfoHolder {
    public LocationInfo locationInfo;
    public RouteInfo routeInfo;
    public LaneGuideInfo laneGuideInfo;
    public GuideInfo guideInfo;

    public NaviInfoHolder() {
        locationInfo = new LocationInfo();
        routeInfo = new RouteInfo();
        laneGuideInfo = new LaneGuideInfo();
        guideInfo = new GuideInfo();
    }

}
