package com.peltelin.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * No-op implementation of every callback, so a listener overrides only the events it cares about.
 */
public abstract class AbstractApplicationLifecycleListener implements ApplicationLifecycleCallbacks {
    @Override
    public void onAttachBaseContext(AppHost appHost, Context base) {
    }

    @Override
    public void onCreate(AppHost appHost) {
    }

    @Override
    public void onLowMemory(AppHost appHost) {
    }

    @Override
    public void onTrimMemory(AppHost appHost, int level) {
    }

    @Override
    public void onTerminate(AppHost appHost) {
    }

    @Override
    public void onConfigurationChanged(AppHost appHost, Configuration newConfig) {
    }

    @Override
    public void onProcessExit(AppHost appHost) {
    }
}
