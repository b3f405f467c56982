// Stand-in for the closed SafetyGuard SDK's manager: it keeps what the app hands it (context,
// app type, debug flag, token, host) and logs the set-up.
package com.dalterio.sdk.safetyguard.api;

import android.content.Context;
import android.util.Log;

public final class SafetyGuardMgr {

    private static volatile Context context;
    private static volatile int appType;
    private static volatile boolean debug;
    private static volatile String token;
    private static volatile String host;

    private SafetyGuardMgr() {
    }

    public static void init(Context ctx, int type, boolean isDebug, String tokenValue) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appType = type;
        debug = isDebug;
        token = tokenValue;
        Log.i("SafetyGuardMgr", "init type=" + type + " debug=" + isDebug);
    }

    public static void setHost(String hostValue) {
        host = hostValue;
    }

    public static String getHost() {
        return host;
    }
}
