// Stand-in for the closed TTS SDK's player logger: writes to the platform log.
package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

public final class SpeechLogger {

    private static final String TAG = "SpeechPlayer";

    private SpeechLogger() {
    }

    public static void logV(String msg) {
        Log.v(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logW(String msg) {
        Log.w(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
