// Stand-in for the closed map SDK (com.didi.map.outer): a marker's image.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

/** An image for a marker, made by {@link fiveywucahl}. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
