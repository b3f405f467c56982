// Stand-in for the closed safety SDK's manager: it keeps the app's location source and callback
// and hands messages to the callback.
package com.didi.safety.god.manager;

import android.content.Context;

import com.didi.safety.god.SafetyCallback;
import com.didi.safety.god.SafetyLocationProvider;

public final class SafetyGodManager {

    private static volatile Context context;
    private static volatile SafetyLocationProvider locationProvider;
    private static volatile SafetyCallback controller;

    private SafetyGodManager() {
    }

    public static void init(Context ctx, SafetyLocationProvider provider) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        locationProvider = provider;
    }

    public static void setController(SafetyCallback callback) {
        controller = callback;
    }

    public static SafetyLocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static SafetyCallback getController() {
        return controller;
    }
}
