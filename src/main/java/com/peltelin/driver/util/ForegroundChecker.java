package com.peltelin.driver.util;

import android.content.Context;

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

    /** The app's own folder on the device's storage, ending with a separator. */
    public static String getDirPath() {
        Context context = DriverApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
