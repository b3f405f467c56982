/*
 * Callable that returns the list of stored tracks queried through the TrackManager singleton.
 */
package com.peltelin.driver.ntrack;

import java.util.List;
import java.util.concurrent.Callable;

final class TrackListCallable implements Callable {
    @Override
    public Object call() throws Exception {
        return loadTracks();
    }

    public List<TrackEntity> loadTracks() {
        return TrackManager.INSTANCE.queryTracks();
    }
}
