/*
 * Creates a one-thread pool, so disk tasks run one at a time in submission order.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

 object DiskIoExecutorInitializer : () -> ThreadPoolExecutor {

    /**
     * The zero keep-alive never applies because no thread exists beyond the single core thread;
     * once 1024 tasks wait behind the running one, further submissions go to
     * DiskIoRejectionHandler.
     */
    override fun invoke(): ThreadPoolExecutor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(1024),
        DiskIoThreadFactory,
        DiskIoRejectionHandler
    )
}
