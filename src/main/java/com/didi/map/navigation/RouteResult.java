/*
 * Public holder for a computed route: its points, segments, an int code and a name.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

/**
 * Результат расчёта маршрута
 */
public class RouteResult {

    public ArrayList<LatLng> points;

    public ArrayList<RouteSegment> segments;

    public int code;

    public String name;

}
