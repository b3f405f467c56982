// Stand-in for the closed audio-recorder SDK's logger: lines go to the Android log.
package com.didi.sdk.audiorecorder.utils;

import android.util.Log;

public final class RecordLogger {

    private static final String TAG = "AudioRecorder";

    private RecordLogger() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
