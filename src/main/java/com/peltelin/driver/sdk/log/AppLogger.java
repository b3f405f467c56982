// PROVISIONAL: owned by svca
package com.peltelin.driver.sdk.log;

import android.util.Log;

/**
 * The app's page log.
 */
public final class AppLogger {

    private static final String TAG = "AppLogger";
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }
}
