/*
 * Plain holder for one heat-map answer as the listener receives it: switches, heat points, price
 * labels, driver info, area polygons and recommendations.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;

public class HotMapResult {
    public boolean updated = false;
    public long timestamp = 0;
    public boolean enabled;
    public ArrayList<HeatPoint> points;
    public ArrayList<NHotMapInfo.DynamicPriceLabel> labels;
    public NHotMapInfo.DriverInfo driverInfo;
    public ArrayList<NHotMapInfo.AreaPolygon> areas;
    public ArrayList<NHotMapInfo.RecomItem> recoms;

    /**
     * One weighted heat spot at a map position.
     */
    public static class HeatPoint {
        public double weight;
        public LatLng position;
        public int kind;
    }
}
