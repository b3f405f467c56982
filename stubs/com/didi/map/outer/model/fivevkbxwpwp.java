// Stand-in for the closed map SDK (com.didi.map.outer): a polygon's options, under the name the
// code uses. The stand-in keeps what it is given.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class fivevkbxwpwp {
    public final List<LatLng> points = new ArrayList<>();
    public int fillColor;
    public int strokeColor;
    public float zIndex;

    public fivevkbxwpwp addAll(List<LatLng> vertices) {
        points.addAll(vertices);
        return this;
    }

    public fivevkbxwpwp fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public fivevkbxwpwp strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public fivevkbxwpwp zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    public String toString() {
        return "PolygonOptions{points=" + points.size() + ", fill=" + Integer.toHexString(fillColor) + "}";
    }
}
