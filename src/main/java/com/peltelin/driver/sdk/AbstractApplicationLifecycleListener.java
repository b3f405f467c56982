/*
 * Gives empty bodies to seven ApplicationLifecycleListener callbacks, from attaching the base
 * context to process exit, so a subclass overrides only the callbacks it needs. The host passes
 * itself as appHost to each one.
 */
package com.peltelin.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;

/**
 * Abstract though it declares no abstract methods, so it can't be created directly; a subclass
 * must exist even if it overrides nothing.
 */
public abstract class AbstractApplicationLifecycleListener implements ApplicationLifecycleListener {
    @Override
    public void onAttachBaseContext(ApplicationHost appHost, Context base) {
    }

    @Override
    public void onCreate(ApplicationHost appHost) {
    }

    @Override
    public void onLowMemory(ApplicationHost appHost) {
    }

    @Override
    public void onTrimMemory(ApplicationHost appHost, int level) {
    }

    @Override
    public void onTerminate(ApplicationHost appHost) {
    }

    @Override
    public void onConfigurationChanged(ApplicationHost appHost, Configuration newConfig) {
    }

    @Override
    public void onProcessExit(ApplicationHost appHost) {
    }
}
