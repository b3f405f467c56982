/*
 * Stateless helpers: one renders a view that isn't attached to a window into a bitmap usable as a
 * marker image, the other reflects a point through a centre.
 */
package com.didi.sdk.foundation.map.xmaprouter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.didi.map.outer.model.LatLng;

/**
 * Helpers for drawing on the map: a view as a marker image, and points mirrored around a centre.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * Draws the view, measured at its own size, into a bitmap; null when it has no size.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        // UNSPECIFIED in both directions lets the view take the size it wants.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Bitmap.createBitmap throws for a zero width or height, hence the early null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Layout sets the view's bounds, so draw paints it at the measured size.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The point on the other side of the centre at the same distance: 2 * center - point.
     */
    public static LatLng getSymmetricPoint(LatLng point, LatLng center) {
        if (point == null || center == null) {
            // With either one missing, the point comes back as given, null included.
            return point;
        }
        // Example: point (39.9, 116.3) around centre (40.0, 116.4) gives (40.1, 116.5).
        return new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude);
    }
}
