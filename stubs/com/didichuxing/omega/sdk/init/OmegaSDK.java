// Stand-in for the closed Omega tracking SDK: each event is written to the log with its
// attributes, under the tag "Omega", instead of being uploaded.
package com.didichuxing.omega.sdk.init;

import android.util.Log;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OmegaSDK {

    public static final String TAG = "Omega";

    /** A value the SDK asks the app for when it sends (uid, phone, city). */
    public interface ValueGetter<T> {
        T get();
    }

    private static final Map<String, Object> globalKV = new ConcurrentHashMap<>();
    private static volatile String appName = "";
    private static volatile String channel = "";
    private static volatile String deviceId = "";
    private static volatile String uploadHost = "";
    private static volatile boolean debugModel;
    private static volatile boolean initialized;
    private static volatile ValueGetter<String> uidGetter;
    private static volatile ValueGetter<String> phoneGetter;
    private static volatile ValueGetter<Integer> cityIdGetter;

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

    /** Sent at once by the real SDK; here logged like any event, with the global values. */
    public static void trackRealtimeEvent(String eventId, String label, Map<String, Object> attrs) {
        Map<String, Object> all = new HashMap<>(globalKV);
        if (attrs != null) {
            all.putAll(attrs);
        }
        if (uidGetter != null) {
            all.put("uid", uidGetter.get());
        }
        if (cityIdGetter != null) {
            all.put("city_id", cityIdGetter.get());
        }
        Log.i(TAG, "realtime " + eventId + (label == null || label.isEmpty() ? "" : " [" + label + "]") + " " + all);
    }

    public static void trackError(String action, String key, String module, String category, Map<String, Object> extra) {
        Log.w(TAG, "error " + key + " action=" + action + " module=" + module + " category=" + category
                + (extra == null || extra.isEmpty() ? "" : " " + extra));
    }

    public static void setAppName(String name) {
        appName = name;
    }


    public static void putGlobalKV(String key, Object value) {
        if (key != null && value != null) {
            globalKV.put(key, value);
        }
    }


    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    public static void setChannel(String name) {
        channel = name;
    }


    public static void setDidiDeviceId(String id) {
        deviceId = id;
    }

    public static void setGetPhone(ValueGetter<String> getter) {
        phoneGetter = getter;
    }

    public static void setGetUid(ValueGetter<String> getter) {
        uidGetter = getter;
    }

    public static void setGetCityId(ValueGetter<Integer> getter) {
        cityIdGetter = getter;
    }

    /** Automatic UI tracking is not done by the stand-in either way. */
    public static void switchFullUIAutoTracker(boolean on) {
    }

    public static void setDebugModel(boolean debug) {
        debugModel = debug;
    }

    public static void init(android.content.Context context) {
        initialized = true;
        Log.i(TAG, "init app=" + appName + " channel=" + channel + " debug=" + debugModel);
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
