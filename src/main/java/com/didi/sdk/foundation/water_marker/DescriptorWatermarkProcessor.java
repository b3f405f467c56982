/*
 * Adds the watermark to an image read from an open file descriptor and writes the JPEG result back
 * through the same descriptor.
 */
package com.didi.sdk.foundation.water_marker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;

public class DescriptorWatermarkProcessor extends WatermarkProcessor<FileDescriptor,FileDescriptor,FileDescriptor> {

    @Override
    public void process(FileDescriptor resource, @NonNull String text, @NonNull FileDescriptor path) {
        WatermarkManager.log("addWatermark: "+path+" | "+text);
        if(TextUtils.isEmpty(text)){
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(path);
        // If decoding yields null, nothing is written.
        if(bitmap != null){
            Bitmap res = addWatermark(bitmap,text);
            if(res != null){
                saveBitmap(res,path);
            }
        }
    }

    @Override
    public FileDescriptor load(@NonNull FileDescriptor src) {
        return src;
    }

}
