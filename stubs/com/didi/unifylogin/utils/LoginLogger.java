// Stand-in for the closed sign-in SDK's logger: writes to the log.
package com.didi.unifylogin.utils;

import android.util.Log;

public final class LoginLogger {

    private LoginLogger() {
    }

    public static void log(String msg) {
        Log.i("UnifyLogin", msg);
    }
}
