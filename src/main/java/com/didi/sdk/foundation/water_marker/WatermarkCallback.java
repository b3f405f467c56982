/*
 * Receives a decoded screenshot bitmap before watermarking; the parameter is declared nullable.
 */
package com.didi.sdk.foundation.water_marker;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface WatermarkCallback {
    void onBitmapReady(@Nullable Bitmap bitmap);
}
