// Stand-in for the closed Omega tracking SDK's helpers: the stack trace of an error as text.
package com.didichuxing.omega.sdk.common.utils;

import android.util.Log;

public final class CommonUtil {

    private CommonUtil() {
    }

    public static String getTraceInfo(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
