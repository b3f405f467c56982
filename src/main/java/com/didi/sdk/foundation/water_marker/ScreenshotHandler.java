/*
 * Turns each screenshot event into watermarking. With a callback, it decodes the image and hands
 * the bitmap to the callback. If watermarking is enabled, it then overwrites the source with a
 * watermarked copy. Without a callback, it only watermarks, synchronously, when enabled.
 */
package com.didi.sdk.foundation.water_marker;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.FileDescriptor;

final class ScreenshotHandler implements WatermarkMonitor.Listener{

    /**
     * May be null; a null callback selects the watermark-only branch.
     */
    final WatermarkCallback callback;

    final TextProvider textProvider;

    ScreenshotHandler(WatermarkCallback callback, TextProvider textProvider) {
        this.callback = callback;
        this.textProvider = textProvider;
    }

    @Override
    public void onPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (callback != null) {
            PathWatermarkProcessor processor = new PathWatermarkProcessor();
            Bitmap bitmap = processor.load(path);
            if (bitmap != null) {
                // The callback gets the bitmap as decoded, before any watermark is applied.
                callback.onBitmapReady(bitmap);
                // The flag is read on each event, so setEnabled takes effect from the next
                // screenshot.
                if (WatermarkManager.enabled) {
                    processor.process(bitmap,textProvider.getText(),path);
                }
            }
        } else if (WatermarkManager.enabled) {//同步加水印并保存
            new TextWatermarkProcessor().process(path, textProvider.getText(), path);
        }
    }

    @Override
    public void onFileDescriptor(FileDescriptor fd) {
        if (fd == null) {
            return;
        }
        if (callback != null) {
            BitmapWatermarkProcessor processor = new BitmapWatermarkProcessor();
            Bitmap bitmap = processor.load(fd);
            if (bitmap != null) {
                callback.onBitmapReady(bitmap);
                if (WatermarkManager.enabled) {
                    processor.process(bitmap, textProvider.getText(), fd);
                }
            }
        } else if (WatermarkManager.enabled) {//同步加水印并保存
            new DescriptorWatermarkProcessor().process(fd, textProvider.getText(), fd);
        }
    }

}
