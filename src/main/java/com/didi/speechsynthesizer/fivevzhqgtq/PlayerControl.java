package com.didi.speechsynthesizer.fivevzhqgtq;

public interface PlayerControl {
    void startPlayback();
    void pausePlayback();
    void stopPlayback();
}
