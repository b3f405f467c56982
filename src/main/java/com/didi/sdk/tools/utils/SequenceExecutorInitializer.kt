/*
 * Creates an executor whose single thread runs tasks one after another in submission order.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

 object SequenceExecutorInitializer : () -> ExecutorService {

    /**
     * Its queue is unbounded, so a full queue never causes a rejection.
     */
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor(SequenceThreadFactory)
}
