/*
 * Base class for watermark pipelines, typed by source, loaded resource and save target. Subclasses
 * load a resource and then process it, and they share the static helpers that run the OpenCV
 * watermark and write JPEG files.
 */
package com.didi.sdk.foundation.water_marker;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

abstract class WatermarkProcessor<Src,Loaded,SaveDest> {

    abstract void process(Loaded resource, @NonNull String text, @NonNull SaveDest dest);

    abstract Loaded load(@NonNull Src src);

    /**
     * Loads the native library first, then converts through a Mat. Any Throwable returns the input
     * bitmap. Otherwise the output takes the Mat's size, which may be larger than the input after
     * padding.
     */
    static Bitmap addWatermark(@NonNull Bitmap bitmap, @NonNull String text) {
        WatermarkManager.log("addWatermark: "+text);
        try {
            ImgWatermarkUtil.init(WatermarkManager.getAppContext());
            Mat src = new Mat();
            Utils.bitmapToMat(bitmap, src);
            Mat watermark = ImgWatermarkUtil.applyWatermark(src,text);
            Bitmap result = Bitmap.createBitmap(watermark.width(), watermark.height(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(watermark, result);
            return result;
        } catch (Throwable e) {
            return bitmap;
        }
    }

    static void saveBitmap(@NonNull Bitmap result, @NonNull String path) {
        WatermarkManager.log("saveBitmap: "+path);
        try {
            try (FileOutputStream out = new FileOutputStream(path)) {
                // Writes a quality-100 JPEG over the target. An IOException is printed and
                // swallowed, so callers see no failure.
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void saveBitmap(@NonNull Bitmap result, @NonNull FileDescriptor path) {
        WatermarkManager.log("saveBitmap: "+path);
        try {
            try (FileOutputStream out = new FileOutputStream(path)) {
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
