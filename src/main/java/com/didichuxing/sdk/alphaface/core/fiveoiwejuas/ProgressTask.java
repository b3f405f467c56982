/*
 * Reports detection progress to the engine's listener as a percentage of total, plus the number of
 * whole batches processed.
 */
package com.didichuxing.sdk.alphaface.core.fiveoiwejuas;

class ProgressTask implements Runnable {
    final DetectEngine owner;
    ProgressTask(DetectEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null && owner.processedCount != null) {
            // Example: 45 processed out of a total of 180 gives 25; with batchSize 20 the count is
            // 2, because integer division drops the remainder.
            int progress = (owner.processedCount.get() * 100) / owner.total;
            int count = owner.processedCount.get() / owner.batchSize;
            owner.listener.onProgress(progress, count);
        }
    }
}
