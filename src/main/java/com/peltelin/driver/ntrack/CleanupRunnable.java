/*
 * Runnable whose run calls cleanup on the TrackManager singleton, keeping a reference to the
 * scheduler that built it.
 */
package com.peltelin.driver.ntrack;

class CleanupRunnable implements Runnable {
    final TrackCleanupScheduler owner;

    CleanupRunnable(TrackCleanupScheduler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        TrackManager.INSTANCE.cleanup();
    }
}
