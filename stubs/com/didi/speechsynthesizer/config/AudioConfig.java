// Stand-in for the closed TTS SDK: the output a player plays to (the audio stream type).
package com.didi.speechsynthesizer.config;

public class AudioConfig {

    private final int streamType;

    public AudioConfig(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }
}
