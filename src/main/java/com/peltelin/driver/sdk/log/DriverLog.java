// PROVISIONAL: owned by svca
package com.peltelin.driver.sdk.log;

import android.util.Log;

/**
 * The app's log.
 */
public final class DriverLog {

    private static final DriverLog INSTANCE = new DriverLog();

    public static DriverLog getInstance() {
        return INSTANCE;
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
