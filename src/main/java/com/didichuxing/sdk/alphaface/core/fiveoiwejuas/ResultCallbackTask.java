/*
 * Hands one detection result to the engine's listener. The listener is read at run time, and a
 * null listener means the result is dropped.
 */
package com.didichuxing.sdk.alphaface.core.fiveoiwejuas;

class ResultCallbackTask implements Runnable {
    final DetectEngine.DetectResult result;
    final DetectEngine owner;

    ResultCallbackTask(DetectEngine owner, DetectEngine.DetectResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onResult(result);
        }
    }
}
