/*
 * Every call creates a new ContentProviderMonitor bound to the given context.
 */
package com.didi.sdk.foundation.water_marker;

import android.content.Context;

public class WatermarkMonitorFactory {

    public static WatermarkMonitor create(Context context){
        return new ContentProviderMonitor(context);
    }
}
