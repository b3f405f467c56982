/*
 * Sets up the safety card once per process. init() only sets a flag and logs, and any later call
 * returns at once.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import com.didi.sdk.business.api.ApiLogger;

/**
 * The safety card of the order-flow screens. It is set up once at the app's start.
 */
public final class SafetyCardManager {

    private static volatile boolean initialized;

    private SafetyCardManager() {
    }

    public static synchronized void init() {
        // The synchronized check-and-set lets only the first caller log, even when threads race.
        if (initialized) {
            return;
        }
        initialized = true;
        ApiLogger.getInstance().info("SafetyCardManager", "safety card ready");
    }
}
