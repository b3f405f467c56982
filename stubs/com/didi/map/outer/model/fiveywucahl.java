// Stand-in for the closed map SDK (com.didi.map.outer): the factory of marker images, under the
// name the code uses.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public final class fiveywucahl {

    private fiveywucahl() {
    }

    /** A marker image from a bitmap. */
    public static BitmapDescriptor fiveoiwejuas(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
