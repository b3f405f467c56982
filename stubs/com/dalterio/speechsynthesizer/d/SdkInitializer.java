// Stand-in for the closed TTS SDK's start-up: the offline engine stand-in needs no set-up.
package com.dalterio.speechsynthesizer.d;

import android.content.Context;

public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
    }
}
