/*
 * Decides, once detection ends, whether to retry or to report completion to the engine's listener;
 * nothing happens if no listener is set.
 */
package com.didichuxing.sdk.alphaface.core.fiveoiwejuas;

import com.didichuxing.sdk.alphaface.util.TaskScheduler;

class RetryTask implements Runnable {
    final DetectEngine owner;

    RetryTask(DetectEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            // Retries only while retryCount is below maxRetries and the first result's score is
            // not exactly 1; empty or null results, a perfect score or used-up attempts all lead
            // to onComplete with the stored code, results, extra info and time cost.
            if (owner.retryCount < owner.maxRetries) {
                // The counter rises before the score is checked, so an attempt that ends in
                // completion is also counted.
                owner.retryCount++;
                if (owner.results != null && owner.results.size() > 0) {
                    if (Double.compare(owner.results.get(0).score, 1d) != 0) {
                        owner.listener.onRetry();
                        // retry is not called here: TaskScheduler runs RetryCallbackTask after
                        // retryDelay, and that task calls owner.retry.
                        TaskScheduler.schedule(owner.retryDelay, new RetryCallbackTask(this));
                    } else {
                        owner.listener.onComplete(owner.resultCode, owner.results, owner.extraInfo, owner.timeCost);
                    }
                } else {
                    owner.listener.onComplete(owner.resultCode, owner.results, owner.extraInfo, owner.timeCost);
                }
            } else {
                owner.listener.onComplete(owner.resultCode, owner.results, owner.extraInfo, owner.timeCost);
            }
        }
    }
}
