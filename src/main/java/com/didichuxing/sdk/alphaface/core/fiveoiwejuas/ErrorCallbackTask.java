/*
 * Delivers one error code to the engine's listener. The listener is read at run time, and if it is
 * null the code is dropped.
 */
package com.didichuxing.sdk.alphaface.core.fiveoiwejuas;

class ErrorCallbackTask implements Runnable {
    final DetectEngine owner;
    final int errorCode;

    ErrorCallbackTask(DetectEngine owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onError(errorCode);
        }
    }
}
