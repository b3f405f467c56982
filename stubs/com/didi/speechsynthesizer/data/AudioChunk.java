// Stand-in for the closed TTS SDK: one piece of synthesized PCM and its place in the stream.
package com.didi.speechsynthesizer.data;

public class AudioChunk {

    public final byte[] data;

    public final int index;

    public AudioChunk(byte[] data, int index) {
        this.data = data;
        this.index = index;
    }
}
