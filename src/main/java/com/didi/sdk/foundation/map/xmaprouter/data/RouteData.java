package com.didi.sdk.foundation.map.xmaprouter.data;

import android.view.View;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * One item the hot map draws: a marker at a position, whose image is a view drawn once its
 * pictures are loaded, and for a hot area the fence around it.
 */
public class RouteData {

    /** Where the marker sits. */
    public LatLng position;

    /** The marker's view; drawn into the marker's image. */
    public View markerView;

    /** The area's text, shown beside its fence. */
    public String text;

    /** Names the fence among the others. */
    public String tag;

    /** The fence's vertices; empty for a plain marker. */
    public List<LatLng> fence;

    /** The fence's fill colour. */
    public int fenceColor;
}
