// PROVISIONAL: owned by svca (tracking); only what InterceptDialogFragment calls
package com.didi.sdk.business.api;

import android.util.Log;

import java.util.Map;

/** Sends tracking events. */
public final class TraceService {
    private static final TraceService INSTANCE = new TraceService();

    public static TraceService getInstance() {
        return INSTANCE;
    }

    public void trace(String eventId, Map<String, Object> params) {
        Log.i("TraceService", eventId + " " + params);
    }
}
