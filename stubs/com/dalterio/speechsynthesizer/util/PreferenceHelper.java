// Stand-in for the closed TTS SDK's flag store: flags kept in the app's shared preferences.
package com.dalterio.speechsynthesizer.util;

import android.content.Context;

public final class PreferenceHelper {

    private static final String PREFS = "speech_synthesizer_flags";

    private PreferenceHelper() {
    }

    public static boolean isFlagSet(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setFlag(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }
}
