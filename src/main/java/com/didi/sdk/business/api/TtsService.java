// Placeholder until the TTS part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.util.Log;

/** Speaks texts to the driver. */
public final class TtsService {
    private static final TtsService INSTANCE = new TtsService();

    public static TtsService getInstance() {
        return INSTANCE;
    }

    public void speak(String text, int priority) {
        if (text != null && !text.isEmpty()) {
            Log.i("TtsService", "speak(" + priority + "): " + text);
        }
    }
}
