// PROVISIONAL: owned by svcb
package com.peltelin.driver.util;

import android.content.res.Resources;

/**
 * Screen measures.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
