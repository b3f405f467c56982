// Stand-in for the closed TTS SDK: hears a speech player's playback.
package com.dalterio.speechsynthesizer.player;

public interface PlayerListener {

    void onStartPlaying(PlaybackSession session);

    void onProgressChange(PlaybackSession session, byte[] data, int length);

    void onPause(PlaybackSession session);

    void onResume(PlaybackSession session);

    void onFinish(PlaybackSession session);

    void onError(PlaybackSession session, int error);
}
