/*
 * Runs after the retry delay and calls retry on the owning engine.
 */
package com.didichuxing.sdk.alphaface.core.fiveoiwejuas;

class RetryCallbackTask implements Runnable {
    final RetryTask task;

    RetryCallbackTask(RetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.retry();
    }
}
