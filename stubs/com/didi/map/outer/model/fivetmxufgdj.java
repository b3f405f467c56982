// Stand-in for the closed map SDK (com.didi.map.outer): a marker's options, under the names the
// code uses. The stand-in keeps what it is given.
package com.didi.map.outer.model;

public class fivetmxufgdj {
    public final LatLng position;
    public boolean visible = true;
    public BitmapDescriptor icon;
    public float zIndex;
    public float anchorU = 0.5f;
    public float anchorV = 1f;

    public fivetmxufgdj(LatLng position) {
        this.position = position;
    }

    /** Whether the marker shows. */
    public fivetmxufgdj fivejenxa(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** The marker's image. */
    public fivetmxufgdj fiveoiwejuas(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The marker's drawing order. */
    public fivetmxufgdj fivehtaxer(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** A flag the stand-in takes and does nothing with. */
    public fivetmxufgdj fiveyqjyxptvl(boolean flag) {
        return this;
    }

    /** The point of the image that sits on the position, as fractions of its width and height. */
    public fivetmxufgdj fiveoiwejuas(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
