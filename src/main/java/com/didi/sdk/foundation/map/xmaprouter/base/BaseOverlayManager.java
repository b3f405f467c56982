/*
 * Gives subclasses a context, a MapProvider through which they reach the current map, and
 * zoomToPoints for framing a list of points. Each subclass implements update, which is given a
 * centre and a map and reports through its return value whether it had anything to frame.
 */
package com.didi.sdk.foundation.map.xmaprouter.base;

import android.content.Context;

import com.didi.map.outer.map.fivehtaxer;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

import java.util.List;

/**
 * Base of the managers that keep one kind of overlay on a map: the map comes from a provider, and
 * {@link #update} fits the camera to what the manager shows.
 */
public abstract class BaseOverlayManager {

    /**
     * Gives the map the overlays go on; null while there is none.
     */
    public interface MapProvider {
        fivehtaxer getMap();
    }

    protected final Context context;
    protected final MapProvider mapProvider;

    public BaseOverlayManager(Context context, MapProvider provider) {
        this.context = context;
        this.mapProvider = provider;
    }

    /**
     * Moves the camera so that the overlays show around the centre; false when there is nothing
     * to show.
     */
    public abstract boolean update(LatLng center, fivehtaxer map);

    /**
     * Moves the camera to the bounds of the points; an empty list or a null map leaves it.
     */
    protected void zoomToPoints(List<LatLng> points, fivehtaxer map) {
        // A null map, a null list or an empty one is a no-op, as there are no points to build
        // bounds from.
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        map.moveCamera(LatLngBounds.builder().fiveoiwejuas(points).fiveoiwejuas());
    }
}
