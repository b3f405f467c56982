/*
 * Narrows the empty event handler to one method that takes a context, an int event code and a
 * string payload.
 */
package com.didi.sdk.business.api.serving;

import android.content.Context;

/**
 * Gets one serving event at a time: its code and its data.
 */
public interface ServingEventHandler extends EventHandler {

    void onServingEvent(Context context, int event, String data);
}
