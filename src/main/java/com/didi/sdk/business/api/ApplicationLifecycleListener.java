/*
 * Declares one callback per application event, each receiving the ApplicationHost, so an
 * implementation can check isMainProcess before acting; onAttachBaseContext also gets the base
 * context, and onTrimMemory the trim level.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Receives the application's lifecycle. Implementations are registered with the service registry
 * and called by the application in priority order.
 */
public interface ApplicationLifecycleListener {

    void onAttachBaseContext(ApplicationHost host, Context base);

    void onCreate(ApplicationHost host);

    void onLowMemory(ApplicationHost host);

    void onTrimMemory(ApplicationHost host, int level);

    void onTerminate(ApplicationHost host);

    void onConfigurationChanged(ApplicationHost host, Configuration newConfig);

    void onProcessExit(ApplicationHost host);
}
