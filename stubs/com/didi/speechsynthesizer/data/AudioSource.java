// Stand-in for the closed TTS SDK: the stream of synthesized PCM a player reads.
package com.didi.speechsynthesizer.data;

public interface AudioSource {

    /** True once the engine has ended the stream and every chunk was read. */
    boolean isEndOfStream();

    boolean hasDataReady();

    AudioChunk nextChunk();
}
