/*
 * Fans each ApplicationLifecycleListener callback out to every implementation that the foundation
 * ServiceLoader finds, passing the host and arguments through unchanged. The loader result is
 * taken once, when the object is built, and is walked again in its own order for each callback. A
 * listener that throws stops the walk, so the later listeners miss that step.
 */
package com.peltelin.driver.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Created by {@link LifecycleDispatcher}; hands each lifecycle step to every
 * ApplicationLifecycleListener registered with the service registry, highest priority first.
 */
public class DriverApplicationLifecycleListener implements ApplicationLifecycleListener {

    /**
     * Built once per instance by the field initializer; every callback below iterates this same
     * Iterable.
     */
    private final Iterable<ApplicationLifecycleListener> listeners = ServiceLoader.load(ApplicationLifecycleListener.class);

    @Override
    public void onAttachBaseContext(ApplicationHost host, Context base) {
        for (ApplicationLifecycleListener listener : listeners) {
            listener.onAttachBaseContext(host, base);
        }
    }

    @Override
    public void onCreate(ApplicationHost host) {
        for (ApplicationLifecycleListener listener : listeners) {
            listener.onCreate(host);
        }
    }

    @Override
    public void onLowMemory(ApplicationHost host) {
        for (ApplicationLifecycleListener listener : listeners) {
            listener.onLowMemory(host);
        }
    }

    @Override
    public void onTrimMemory(ApplicationHost host, int level) {
        // level is passed on exactly as the platform delivered it.
        for (ApplicationLifecycleListener listener : listeners) {
            listener.onTrimMemory(host, level);
        }
    }

    @Override
    public void onTerminate(ApplicationHost host) {
        for (ApplicationLifecycleListener listener : listeners) {
            listener.onTerminate(host);
        }
    }

    @Override
    public void onConfigurationChanged(ApplicationHost host, Configuration newConfig) {
        for (ApplicationLifecycleListener listener : listeners) {
            listener.onConfigurationChanged(host, newConfig);
        }
    }

    @Override
    public void onProcessExit(ApplicationHost host) {
        for (ApplicationLifecycleListener listener : listeners) {
            listener.onProcessExit(host);
        }
    }
}
