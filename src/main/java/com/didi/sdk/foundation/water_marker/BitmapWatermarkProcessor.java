/*
 * Decodes an image from a file descriptor, stamps the given text onto it with the inherited
 * addWatermark, and writes the result back through the same descriptor with saveBitmap.
 */
package com.didi.sdk.foundation.water_marker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;

/**
 * Bitmap文本水印处理
 */
public class BitmapWatermarkProcessor extends WatermarkProcessor<FileDescriptor, Bitmap, FileDescriptor> {

    @Override
    public Bitmap load(@NonNull FileDescriptor input) {
        return BitmapFactory.decodeFileDescriptor(input);
    }

    @Override
    public void process(Bitmap input,@NonNull  String text, @NonNull FileDescriptor fd) {
        // Empty text skips the watermark, and so does a null decoded bitmap or a null watermarked
        // result, so nothing is written in those cases.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (input != null) {
            Bitmap result = addWatermark(input, text);
            if (result != null) {
                saveBitmap(result, fd);
            }
        }
    }
}
