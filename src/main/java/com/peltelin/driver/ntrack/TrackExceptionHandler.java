/*
 * Uncaught-exception handler that logs the failure and its stack under "TrackManager" and does
 * nothing else; the thread that threw still ends.
 */
package com.peltelin.driver.ntrack;

import com.didi.sdk.business.api.ApiLogger;

/**
 * Logs what breaks a track thread, so a failing write does not end the app.
 */
final class TrackExceptionHandler implements Thread.UncaughtExceptionHandler {
    final TrackThreadFactory factory;

    TrackExceptionHandler(TrackThreadFactory factory) {
        this.factory = factory;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ApiLogger.getInstance().error("TrackManager", "track thread failed", e);
    }
}
