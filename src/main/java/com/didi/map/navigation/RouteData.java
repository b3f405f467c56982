/*
 * Mutable holder for one route's data: raw bytes, a RouteDetail, polyline points, an anchor
 * GeoPoint, a label, width, position, heading, level and order, with no validation.
 */
package com.didi.map.navigation;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Класс, описывающий данные маршрута
 */
public class RouteData {
    //  數據内容的引用
    public byte[] data = null;

    public com.didi.navi.outer.navigation.RouteDetail naviRoute;
    // 路径线
    public List<LatLng> points;

    public GeoPoint anchor;

    // 路径名
    public String label;

    // 宽度
    public float width;

    public LatLng position;

    public float heading;
    // 层级
    public int level;

    public int order;

}
