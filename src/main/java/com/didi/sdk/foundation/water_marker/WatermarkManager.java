/*
 * Static entry point. init wires a monitor to a ScreenshotHandler once per process. The enabled
 * flag gates both automatic watermarking and addWatermark. The stored application context and text
 * provider serve later calls that do not supply their own.
 */
package com.didi.sdk.foundation.water_marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class WatermarkManager {

    private static TextProvider textProvider;
    private static boolean initialized;
    /**
     * Package-visible so that ScreenshotHandler can check it on each event; it is false until
     * setEnabled(true) is called.
     */
    static boolean enabled;
    private static final String TAG = "WatermarkLib";
    private static Context appContext;

    public static void setEnabled(boolean enabled) {
        WatermarkManager.enabled = enabled;
    }

    public static void init(Context context, TextProvider textProvider, WatermarkCallback callback){
        if(initialized){
            return;
        }

        // Later calls return at once, so the first context, provider and callback stay in effect.
        initialized = true;
        appContext = context.getApplicationContext();
        WatermarkManager.textProvider = textProvider;
        WatermarkMonitor monitor = WatermarkMonitorFactory.create(context);
        monitor.start();
        monitor.addListener(new ScreenshotHandler(callback,textProvider));
    }

    static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns source unchanged when watermarking is disabled, or when neither the given provider
     * nor the stored one yields text.
     */
    public static Bitmap addWatermark(@NonNull Bitmap source, @Nullable TextProvider textProvider){
        if(!enabled){
            return source;
        }
        String text;
        if(textProvider == null){
            textProvider = WatermarkManager.textProvider;
        }
        if(textProvider != null){
            text = textProvider.getText();
        }else {
            text = null;
        }

        if(TextUtils.isEmpty(text)){
            return source;
        }
        return WatermarkProcessor.addWatermark(source,text);
    }

    static void log(String msg){
        Log.i(TAG,msg);
    }

}
