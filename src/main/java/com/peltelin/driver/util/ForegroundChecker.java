/*
 * Static helpers with no shared state: the foreground question goes to AppStateMonitor, rounding
 * goes through BigDecimal, the storage path comes from DriverApplication's context, and the two
 * settings methods open the location page from an activity.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.peltelin.driver.sdk.DriverApplication;

import java.io.File;

/**
 * App state and file helpers.
 */
public final class ForegroundChecker {

    private ForegroundChecker() {
    }

    /** Whether one of the app's screens is in front of the driver. */
    public static boolean isForeground() {
        return com.didi.sdk.business.api.AppStateMonitor.getInstance().isForeground();
    }

    /** The value rounded half up to scale decimals (12.345, 2 gives 12.35). */
    public static double round(double value, int scale) {
        // Double.toString is used first, so 2.675 rounds to 2.68; the exact binary value of 2.675
        // lies slightly below it and would give 2.67.
        return new java.math.BigDecimal(Double.toString(value)).setScale(scale, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** The app's own folder on the device's storage, ending with a separator. */
    public static String getDirPath() {
        Context context = DriverApplication.getAppContext();
        // The external files dir is null when shared storage is unavailable, and the internal
        // files dir is then used.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Asks the driver to turn the location switch on for the given state; the switch itself lives
     * on the system's location settings page, so that page is opened.
     */
    public static void showSwitchDialog(Activity activity, PermissionSwitchUtils.PermissionSwitchState state) {
        openLocationSetting(activity, state);
    }

    /** Opens the system's location settings page over the activity; nothing without one. */
    public static void openLocationSetting(Activity activity, PermissionSwitchUtils.PermissionSwitchState state) {
        // A missing or finishing activity cannot start another screen, so the request is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
