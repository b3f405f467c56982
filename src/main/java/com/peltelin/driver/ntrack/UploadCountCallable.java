/*
 * Callable that returns the stored track count, queried through the TrackManager singleton.
 */
package com.peltelin.driver.ntrack;

import java.util.concurrent.Callable;

final class UploadCountCallable implements Callable {
    @Override
    public Object call() throws Exception {
        return uploadCount();
    }

    public Integer uploadCount() {
        return TrackManager.INSTANCE.queryTrackCount();
    }
}
