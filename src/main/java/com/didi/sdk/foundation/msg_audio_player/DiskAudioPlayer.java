/*
 * Writes the voice bytes to one cache file and plays that file with a MediaPlayer prepared in the
 * background. Only one player is held. play stops the previous one first, and the completion
 * callback stops the current one, then calls the play-complete listener.
 */
package com.didi.sdk.foundation.msg_audio_player;

import android.media.MediaPlayer;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.bu;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Plays a voice whose bytes are at hand, one at a time, and tells the listener when it ends.
 */
public class DiskAudioPlayer {

    private static final String TAG = "DiskAudioPlayer";

    private MediaPlayer player;
    private String playingKey;
    private OnPlayCompleteListener playCompleteListener;

    public void setPlayCompleteListener(OnPlayCompleteListener listener) {
        this.playCompleteListener = listener;
    }

    public void play(byte[] data, String url, String key, @bu.StreamType int streamType, String audioSaveTime) {
        // stop uses neither argument and stops whatever plays, so the old player is released
        // before the file it reads is rewritten below.
        stop(playingKey, url);
        try {
            // Every voice goes to this same file, overwriting the last one.
            File file = new File(ContextProviderService.getInstance().getContext().getCacheDir(), "msg_voice");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setDataSource(file.getPath());
            // prepareAsync returns at once; playback starts only when the prepared callback fires.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(done -> {
                stop(key, url);
                if (playCompleteListener != null) {
                    playCompleteListener.onPlayComplete();
                }
            });
            mediaPlayer.prepareAsync();
            // Stored only after setup succeeded; on an exception the fields stay as stop cleared
            // them, and the failure is only logged.
            player = mediaPlayer;
            playingKey = key;
        } catch (Exception e) {
            ApiLogger.getInstance().error(TAG, "play " + key + " failed", e);
        }
    }

    /** Stops the voice that plays, if any. */
    public void stop(String key, String url) {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // Not started yet; releasing is enough.
        }
        // Released in every case, so the next play starts with no player held.
        player.release();
        player = null;
        playingKey = null;
    }
}
