/*
 * Gives callers the hot-map activity class by delegating to the registry's ActivityProvider,
 * looked up on first use and kept once found.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

/**
 * The app's screens for modules that open them; the classes come from the {@link ActivityProvider}
 * that the registry gives (com.peltelin.driver.provider.DriverActivityProvider).
 */
public final class ActivityService {

    private static final ActivityService INSTANCE = new ActivityService();

    private volatile ActivityProvider provider;

    private ActivityService() {
    }

    public static ActivityService getInstance() {
        return INSTANCE;
    }

    private ActivityProvider provider() {
        // While the registry returns null, the lookup is repeated on each call; volatile makes a
        // found provider visible to other threads.
        if (provider == null) {
            provider = ServiceLoader.load(ActivityProvider.class).get();
        }
        return provider;
    }

    /** The hot-map screen; null while no provider is registered. */
    public Class<? extends Activity> getHotMapActivityClass() {
        return provider() == null ? null : provider().getHotMapClass();
    }
}
