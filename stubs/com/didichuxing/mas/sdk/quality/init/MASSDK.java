// Stand-in for the closed MAS app-quality SDK (crash and performance reports): it keeps the
// values the app hands it and logs its launch instead of starting any collection.
package com.didichuxing.mas.sdk.quality.init;

import android.app.Application;
import android.util.Log;

public final class MASSDK {

    public static final String TAG = "MAS";

    /** A value the SDK asks the app for when it reports (uid, phone, city, ...). */
    public interface ValueGetter<T> {
        T get();
    }

    private static volatile ValueGetter<String> uidGetter;
    private static volatile ValueGetter<String> phoneGetter;
    private static volatile ValueGetter<Integer> cityIdGetter;
    private static volatile ValueGetter<String> channelGetter;
    private static volatile ValueGetter<String> uiCidGetter;
    private static volatile ValueGetter<String> deviceIdGetter;
    private static volatile ValueGetter<Long> timeOffsetGetter;
    private static volatile ValueGetter<Long> hotpatchVersionGetter;
    private static volatile String omegaSDKVersion = "";
    private static volatile String uploadHost = "";

    private MASSDK() {
    }

    public static void setGetUid(ValueGetter<String> getter) {
        uidGetter = getter;
    }

    public static void setGetPhone(ValueGetter<String> getter) {
        phoneGetter = getter;
    }

    public static void setGetCityId(ValueGetter<Integer> getter) {
        cityIdGetter = getter;
    }

    public static void setGetChannel(ValueGetter<String> getter) {
        channelGetter = getter;
    }

    public static void setGetUiCid(ValueGetter<String> getter) {
        uiCidGetter = getter;
    }

    public static void setGetDidiDeviceId(ValueGetter<String> getter) {
        deviceIdGetter = getter;
    }

    public static void setOmegaSDKVersion(String version) {
        omegaSDKVersion = version;
    }

    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    public static void setGetTimeOffset(ValueGetter<Long> getter) {
        timeOffsetGetter = getter;
    }

    public static void setGetHotpatchVersion(ValueGetter<Long> getter) {
        hotpatchVersionGetter = getter;
    }

    /** Drops what the SDK kept of the session for its reports; the stand-in keeps none, so it logs. */
    public static void clearSessionData() {
        Log.i(TAG, "session data cleared");
    }

    /** Logs the launch with the uid and city the app gives. */
    public static void launch(Application application) {
        Log.i(TAG, "launch uid=" + (uidGetter == null ? "" : uidGetter.get())
                + " city=" + (cityIdGetter == null ? "" : cityIdGetter.get())
                + " omega=" + omegaSDKVersion);
    }
}
