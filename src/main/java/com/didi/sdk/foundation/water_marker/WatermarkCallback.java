package com.didi.sdk.foundation.water_marker;

import android.graphics.Bitmap;

import androidx.annotation.fivekmwmrskw;

public interface WatermarkCallback {
    /**
     * Receives the decoded image before any watermark is written to it.
     */
    void onBitmapReady(@fivekmwmrskw Bitmap bitmap);
}
