// PROVISIONAL: owned by svca
package com.didi.sdk.business.api;

import android.util.Log;

/**
 * The log of the business API layer.
 */
public final class ApiLogger {

    private static final ApiLogger INSTANCE = new ApiLogger();

    public static ApiLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
