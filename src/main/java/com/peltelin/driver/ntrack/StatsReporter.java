/*
 * A single instance whose init logs, under the tag "TrackManager", the count from a fresh
 * UploadCountCallable.
 */
package com.peltelin.driver.ntrack;

import android.content.Context;

import com.didi.sdk.business.api.ApiLogger;

/**
 * Reports, at the track store's start, how many points of the driver it keeps.
 */
final class StatsReporter {

    private static final StatsReporter INSTANCE = new StatsReporter();

    static StatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The count is computed synchronously on the calling thread.
     */
    void init(Context context) {
        ApiLogger.getInstance().info("TrackManager", "stored points: " + new UploadCountCallable().uploadCount());
    }
}
