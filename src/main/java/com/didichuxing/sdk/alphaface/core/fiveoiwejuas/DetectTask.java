/*
 * Captures one frame and its detection parameters so that a single DetectEngine.realDetect call
 * can run later on another thread. Any Throwable from detection is logged and passed to
 * AlphaFace.reportError instead of being thrown, so the thread running the task survives.
 */
package com.didichuxing.sdk.alphaface.core.fiveoiwejuas;

import android.util.Log;
import com.didichuxing.sdk.alphaface.AlphaFace;

class DetectTask implements Runnable {
    final DetectEngine owner;
    final byte[] data;
    final int width;
    final int height;
    final int stride;
    final int rotation;
    final float minScale;
    final float scaleStep;
    final float maxScale;

    DetectTask(DetectEngine owner, byte[] data, int width, int height, int stride,
                      int rotation, float minScale, float scaleStep, float maxScale) {
        this.owner = owner;
        // Keeps the caller's array itself, so changes made to it before run executes are seen by
        // detection.
        this.data = data;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.rotation = rotation;
        this.minScale = minScale;
        this.scaleStep = scaleStep;
        this.maxScale = maxScale;
    }

    @Override
    public void run() {
        try {
            owner.realDetect(data, width, height, stride, rotation, minScale, scaleStep, maxScale);
        } catch (Throwable error) {
            Log.e("BioassayManager", "realDetect : " , error);
            AlphaFace.reportError(error);
        }
    }

}
