// Stand-in for the closed Omega tracking SDK: each event is written to the log with its
// attributes, under the tag "Omega", instead of being uploaded.
package com.didichuxing.omega.sdk.init;

import android.util.Log;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

public final class OmegaSDK {

    public static final String TAG = "Omega";

    private OmegaSDK() {
    }

    /** No Omega id is assigned without the real SDK. */
    public static String getOmegaId() {
        return "";
    }

    /** No advertising id is read without the real SDK. */
    public static String getOAID() {
        return "";
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        Log.i(TAG, "event " + eventId + (attrs == null || attrs.isEmpty() ? "" : " " + attrs));
    }

    public static void trackEvent(String eventId, String label, Map<String, Object> attrs) {
        Log.i(TAG, "event " + eventId + (label == null ? "" : " [" + label + "]")
                + (attrs == null || attrs.isEmpty() ? "" : " " + attrs));
    }

    public static void trackEvent(Event event) {
        if (event != null) {
            trackEvent(event.getEventId(), event.getAllAttrs());
        }
    }

    public static void trackError(String tag, Throwable t) {
        Log.w(TAG, "error " + tag, t);
    }
}
