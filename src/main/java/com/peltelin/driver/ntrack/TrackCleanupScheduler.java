/*
 * Makes sure the hourly cleanup is scheduled once for each scheduler, however often schedule is
 * called.
 */
package com.peltelin.driver.ntrack;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the track store's cleanup on the track thread: at once, then every hour.
 */
final class TrackCleanupScheduler {
    private final ScheduledExecutorService executor;
    private boolean scheduled;

    TrackCleanupScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /**
     * The lock and the flag together stop two concurrent calls from both scheduling; the first run
     * has no delay, and each later run starts an hour after the previous one ends.
     */
    synchronized void schedule() {
        if (!scheduled) {
            scheduled = true;
            executor.scheduleWithFixedDelay(new CleanupRunnable(this), 0, 1, TimeUnit.HOURS);
        }
    }
}
