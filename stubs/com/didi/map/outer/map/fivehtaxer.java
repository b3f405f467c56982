// Stand-in for the closed map SDK (com.didi.map.outer): the map of a MapView, under the names the
// code uses. There is no rendering engine: the map keeps the markers, polygons and camera the app
// gives it, so that the app's code runs and a test can read what it drew.
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.fivefyclrnusr;
import com.didi.map.outer.model.fiveprtdoxnwq;
import com.didi.map.outer.model.fivetmxufgdj;
import com.didi.map.outer.model.fivevkbxwpwp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class fivehtaxer {

    /** Told of a tap on a marker; true when it took the tap. */
    public interface fivefzzqee {
        boolean fiveoiwejuas(fiveprtdoxnwq marker);
    }

    private final List<fiveprtdoxnwq> markers = new ArrayList<>();
    private final List<fivefyclrnusr> polygons = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom = 12f;
    private LatLngBounds cameraBounds;

    /** Adds a marker. */
    public fiveprtdoxnwq fiveoiwejuas(fivetmxufgdj options) {
        fiveprtdoxnwq marker = new fiveprtdoxnwq(this, options);
        markers.add(marker);
        return marker;
    }

    /** Adds a polygon. */
    public fivefyclrnusr fiveoiwejuas(fivevkbxwpwp options) {
        fivefyclrnusr polygon = new fivefyclrnusr(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public void remove(fiveprtdoxnwq marker) {
        markers.remove(marker);
    }

    public void remove(fivefyclrnusr polygon) {
        polygons.remove(polygon);
    }

    public List<fiveprtdoxnwq> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<fivefyclrnusr> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    /** A tap on the marker, as a finger on the map gives it. */
    public boolean click(fiveprtdoxnwq marker) {
        return markers.contains(marker) && marker.getClickListener() != null
                && marker.getClickListener().fiveoiwejuas(marker);
    }

    /** Moves the camera to a position and zoom level. */
    public void moveCamera(LatLng target, float zoom) {
        cameraTarget = target;
        cameraZoom = zoom;
        cameraBounds = null;
    }

    /** Moves the camera so that the bounds fill the view. */
    public void moveCamera(LatLngBounds bounds) {
        cameraBounds = bounds;
        cameraTarget = bounds.getCenter();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    /** The bounds of the last move to bounds, null after a move to a position. */
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }
}
