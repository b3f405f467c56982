/*
 * Control surface for starting playback and two ways to stop it.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

public interface PlayerControl {
    void play();
    void stop();
    void stopPlayback();
}
