/*
 * Records, once per process, how much time passed between this singleton being loaded and the
 * first call to finish, and writes that span to the log.
 */
package com.didi.sdk.business.api;

import android.os.SystemClock;

/**
 * Measures the app's start: from the first use of the tracker, early in the Application's
 * creation, to {@link #finish()} at the end of the start chain. Only the first finish counts.
 */
public final class StartupTracker {

    private static final String TAG = "StartupTracker";

    private static final StartupTracker INSTANCE = new StartupTracker();

    /**
     * Set when the eager singleton is built, so the span starts at the class's first use;
     * elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
     */
    private final long startTime = SystemClock.elapsedRealtime();
    /**
     * -1 means not finished yet; volatile so a reader outside the lock sees the final value.
     */
    private volatile long duration = -1;

    private StartupTracker() {
    }

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void finish() {
        // Any later call returns here, so the logged span is the first finish's only.
        if (duration >= 0) {
            return;
        }
        duration = SystemClock.elapsedRealtime() - startTime;
        ApiLogger.getInstance().info(TAG, "app start finished in " + duration + " ms");
    }
}
