// Stand-in for the closed TTS SDK's synthesis parameters: keeps the values it is given and the
// audio stream type the player uses.
package com.dalterio.speechsynthesizer.a;

import android.media.AudioManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ParamManager {

    /** Extra options of the current request, or null. */
    public Bundle extraParams;

    private final Map<String, String> params = new HashMap<>();

    private int streamType = AudioManager.STREAM_MUSIC;

    /** Keeps the value under the key; 0 (success) whatever the engine state. */
    public int setParam(int state, String key, String value) {
        params.put(key, value);
        return 0;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }
}
