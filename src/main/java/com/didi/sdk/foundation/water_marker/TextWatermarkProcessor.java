/*
 * Watermarks an image file named by a path. load returns the path unchanged. process decodes the
 * file, draws the text with addWatermark and saves the result over the same path.
 */
package com.didi.sdk.foundation.water_marker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 处理文字水印
 */
public class TextWatermarkProcessor extends WatermarkProcessor<String, String, String> {


    @Override
    public void process(String input, @NonNull String text, @NonNull String file) {
        // The call is logged before the empty-text check, so skipped calls still appear in the
        // log.
        WatermarkManager.log("addWatermark: " + file + " | " + text);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A missing or undecodable file gives null here, and the method then ends without saving.
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        if (bitmap != null) {
            Bitmap result = addWatermark(bitmap, text);
            if (result != null) {
                saveBitmap(result, file);
            }
        }
    }

    @Override
    public String load(@NonNull String file) {
        return file;
    }
}
