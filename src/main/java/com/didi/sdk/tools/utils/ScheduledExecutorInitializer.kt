/*
 * Creates a scheduler for delayed and periodic tasks with MAX_POOL_SIZE core threads.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.ScheduledThreadPoolExecutor

 object ScheduledExecutorInitializer : () -> ScheduledThreadPoolExecutor {

    /**
     * Its delay queue is unbounded, so it never grows past the core threads.
     */
    override fun invoke(): ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(
        MAX_POOL_SIZE,
        ScheduledThreadFactory,
        ScheduledRejectionHandler
    )
}
