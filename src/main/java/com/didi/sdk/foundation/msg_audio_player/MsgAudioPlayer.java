/*
 * Keeps one MediaPlayer for message voices streamed from a url, with the id and priority of the
 * voice playing. play may replace it, stop releases it, and the completion and error callbacks
 * clear it through finished. All three are synchronized, so callers and player callbacks see one
 * state.
 */
package com.didi.sdk.foundation.msg_audio_player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;

/**
 * Plays the voice of a message from its url, one at a time. A message of the same or a higher
 * priority replaces the one playing; a lower one is dropped while another plays.
 */
public final class MsgAudioPlayer {

    private static final String TAG = "MsgAudioPlayer";

    private static final MsgAudioPlayer INSTANCE = new MsgAudioPlayer();

    private MediaPlayer player;
    private String playingId;
    /**
     * Left over from the last play after stop; read only while a player exists.
     */
    private int playingPriority;

    private MsgAudioPlayer() {
    }

    public static MsgAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Plays the voice at {@code url} for the message {@code msgId}.
     *
     * @param statistics the message's tracking content, logged with the play
     */
    public synchronized void play(String msgId, String url, int priority, String statistics) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Example: with priority 5 playing, 3 is dropped while 5 or 7 replaces it; with nothing
        // playing, any priority plays.
        if (player != null && priority < playingPriority) {
            ApiLogger.getInstance().info(TAG, "drop " + msgId + ": " + playingId + " plays");
            return;
        }
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(done -> finished(done));
            mediaPlayer.setOnErrorListener((failed, what, extra) -> {
                finished(failed);
                // Returning true marks the error handled, so MediaPlayer doesn't also call the
                // completion listener.
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ApiLogger.getInstance().error(TAG, "play " + msgId + " failed", e);
            // The previous voice was already stopped, so after this failure nothing plays.
            mediaPlayer.release();
            return;
        }
        player = mediaPlayer;
        playingId = msgId;
        playingPriority = priority;
        ApiLogger.getInstance().info(TAG, "play " + msgId + " " + statistics);
    }

    /** Stops and lets go of the voice that plays, if any. */
    public synchronized void stop() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // Not started yet; releasing is enough.
        }
        player.release();
        player = null;
        playingId = null;
    }

    private synchronized void finished(MediaPlayer done) {
        // A callback from a player that is no longer the current one leaves the current state
        // alone.
        if (done == player) {
            player = null;
            playingId = null;
        }
        // Released either way, as this callback is the player's last use.
        done.release();
    }
}
