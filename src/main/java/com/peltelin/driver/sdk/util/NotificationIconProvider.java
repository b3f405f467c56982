/*
 * Notification helpers: the current wall-clock time, and the launcher icon drawn into a new
 * bitmap.
 */
package com.peltelin.driver.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Icons of the app's notifications.
 */
public final class NotificationIconProvider {

    private NotificationIconProvider() {
    }

    /**
     * The time a notice or a point without a time of its own gets: now, ms since the epoch.
     */
    public static long getDefaultTime() {
        return System.currentTimeMillis();
    }

    /**
     * The app icon drawn into a bitmap.
     */
    public static Bitmap getLargeIcon() {
        Drawable icon = DriverApplication.getAppContext().getResources().getDrawable(R.drawable.ic_launcher, null);
        // Drawables with no intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // failing on a size of zero or less.
        int w = Math.max(icon.getIntrinsicWidth(), 1);
        int h = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
