// Stand-in for the closed TTS SDK's logger: writes to the platform log.
package com.dalterio.speechsynthesizer.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "SpeechSynthesizer";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
