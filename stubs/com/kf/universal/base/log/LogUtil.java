// Stand-in for the closed universal pay SDK's logger: writes to the platform log.
package com.kf.universal.base.log;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    /** Logs an info line under the tag. */
    public static void fi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
