/*
 * Passes one state value to the engine's listener. The listener is read at run time, and if it is
 * null nothing happens.
 */
package com.didichuxing.sdk.alphaface.core.fiveoiwejuas;

class StateCallbackTask implements Runnable {
    final int state;
    final DetectEngine owner;

    StateCallbackTask(DetectEngine owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onState(state);
        }
    }
}
