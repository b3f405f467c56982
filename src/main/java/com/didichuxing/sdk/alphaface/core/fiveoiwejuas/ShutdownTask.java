/*
 * Stops the engine. Passing null to removeCallbacksAndMessages clears every pending callback and
 * message on its handler. The task then releases the core singleton and quits the engine's worker
 * thread if one exists.
 */
package com.didichuxing.sdk.alphaface.core.fiveoiwejuas;

import com.didichuxing.sdk.alphaface.core.AlphaFaceCore;

class ShutdownTask implements Runnable {
    final DetectEngine owner;

    ShutdownTask(DetectEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.removeCallbacksAndMessages(null);
        AlphaFaceCore.getInstance().release();
        if (owner.thread != null) {
            owner.thread.quit();
        }
    }
}
