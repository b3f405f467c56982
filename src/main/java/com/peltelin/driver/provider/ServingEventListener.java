/*
 * Implements ServingEventHandler with one empty onServingEvent, so every event code and data
 * string sent here is dropped. Its DriverServingProvider is only stored by the constructor.
 */
package com.peltelin.driver.provider;

import android.content.Context;

import com.didi.sdk.business.api.serving.ServingEventHandler;

/**
 * 服务事件监听器，当前不处理任何事件。
 */
class ServingEventListener implements ServingEventHandler {

    final DriverServingProvider provider;

    ServingEventListener(DriverServingProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onServingEvent(Context context, int event, String data) {
    }
}
