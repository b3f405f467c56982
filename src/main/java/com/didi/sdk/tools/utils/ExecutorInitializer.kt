/*
 * Creates a shared worker pool that keeps cpuCount() + 1 threads.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

 object ExecutorInitializer : () -> ThreadPoolExecutor {

    /**
     * Extra threads up to MAX_POOL_SIZE start only once 128 tasks are queued and exit after one
     * idle second; when both are full, tasks go to ExecutorRejectionHandler.
     */
    override fun invoke(): ThreadPoolExecutor = ThreadPoolExecutor(
        cpuCount() + 1,
        MAX_POOL_SIZE,
        1,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(128),
        ExecutorThreadFactory,
        ExecutorRejectionHandler
    )
}
