/*
 * Deprecated class that cannot be instantiated; its only method forwards stop to
 * TrackManager.stop.
 */
package com.peltelin.driver.track;

import com.peltelin.driver.ntrack.TrackManager;

@Deprecated
public final class LegacyTrackManager {

    private LegacyTrackManager() {
    }

    @Deprecated
    public static void stop() {
        TrackManager.stop();
    }
}
