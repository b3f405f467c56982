/*
 * Static checks on the app's place on screen: being in front comes from AppStateUtils, and coming
 * back from the background depends on the Android version and the overlay permission.
 */
package com.didi.sdk.tools.utils.app;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.peltelin.driver.util.AppStateUtils;

/**
 * Whether the app is in front, and whether it may bring itself to the front.
 */
public final class AppStateHelper {

    private AppStateHelper() {
    }

    public static boolean isForeground(Context context) {
        return AppStateUtils.isAppForeground();
    }

    /**
     * From Android 10 on, an app in the background may only start its screens while it may draw
     * over other apps.
     */
    public static boolean canResumeFromBackground(Context context) {
        // Below Android 10 this is true without a check; from then on it follows the
        // draw-over-other-apps grant, so Android 11 without it gives false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context);
    }
}
