/*
 * One no-argument callback the voice player calls once playback has finished.
 */
package com.didi.sdk.foundation.msg_audio_player;

/**
 * Told when a voice has played to its end.
 */
public interface OnPlayCompleteListener {

    void onPlayComplete();
}
