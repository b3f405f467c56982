/*
 * Watermarks an image file given by its path: load decodes it to a bitmap, and process writes the
 * watermarked copy back over the same file as JPEG.
 */
package com.didi.sdk.foundation.water_marker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class PathWatermarkProcessor extends WatermarkProcessor<String, Bitmap, String> {

    @Override
    public Bitmap load(@NonNull String path) {
        // An empty or null path yields null, and process then skips the null bitmap.
        if(TextUtils.isEmpty(path)){
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    @Override
    public void process(@Nullable Bitmap resource, @NonNull String text, @NonNull String path) {
        if(TextUtils.isEmpty(text)){
            return;
        }
        if(resource != null){
            Bitmap res = addWatermark(resource,text);
            if(res != null){
                saveBitmap(res,path);
            }
        }
    }
}
