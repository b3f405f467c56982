// Stand-in for the closed TTS SDK's engine manager: keeps the application context it is given.
package com.dalterio.speechsynthesizer.engine;

import android.content.Context;

public final class SynthesizerEngineManager {

    private static final SynthesizerEngineManager INSTANCE = new SynthesizerEngineManager();

    private Context context;

    public static SynthesizerEngineManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
