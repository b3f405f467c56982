/*
 * Ends playback when the AudioTrack reaches the end marker set by WriteHandler. It marks the
 * player finished and releases it with sendEvent true, so the listener gets onStop. Periodic
 * notifications only log while playback is unfinished.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final PcmDataPlayer player;

    PlaybackListener(PcmDataPlayer player) {
        this.player = player;
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        if (player.isFinished) {
            return;
        }

        SpeechLogger.logV("keep running");
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        // 到达结束标记，停止播放并通知
        player.isFinished = true;
        player.release(false, true);
        SpeechLogger.logD("player stopped");
    }
}
