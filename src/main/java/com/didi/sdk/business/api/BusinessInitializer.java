/*
 * Runs one-time process setup for the business API: the first call with a non-null application
 * hands it to ContextProviderService, unless that service already reports an application, and then
 * logs that the API is ready.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * Sets up the business API for the app's process: the services that reach the application
 * through {@link ContextProviderService} get it here, once.
 */
public final class BusinessInitializer {

    private static final BusinessInitializer INSTANCE = new BusinessInitializer();

    private boolean initialized;

    private BusinessInitializer() {
    }

    public static BusinessInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (initialized || app == null) {
            return;
        }
        // Set before the handoff, so any later call returns at once, even one with a different
        // application.
        initialized = true;
        if (ContextProviderService.getInstance().getApplication() == null) {
            ContextProviderService.init(app);
        }
        ApiLogger.getInstance().info("BusinessInitializer", "business api ready");
    }
}
