package com.peltelin.driver.godeye;

import android.util.Log;

/**
 * Stands in for the closed god-eye crash and ANR reporting SDK behind the app's proxy. It keeps
 * no session data, so a reset only logs.
 */
public final class GodEyeProxy {

    private static final String TAG = "GodEyeProxy";

    private GodEyeProxy() {
    }

    /** Drops the session's crash-report data. */
    public static void reset() {
        Log.i(TAG, "reset");
    }
}
