/*
 * Wraps one streaming 16 kHz mono 16-bit PCM AudioTrack behind PlayerControl, built once in the
 * constructor for the given stream type. Callers push bytes with writeData and drive the track
 * with play, stop and stopPlayback. Each of these checks that the track initialized. Position
 * callbacks pass through a ForwardingPositionListener to whatever positionListener holds at that
 * moment.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class AudioTrackManager implements PlayerControl {

    private AudioTrack audioTrack;
    /**
     * Read on each callback by ForwardingPositionListener, so it can be assigned after the track
     * exists.
     */
    AudioTrack.OnPlaybackPositionUpdateListener positionListener;

    /**
     * audio play policy
     */

    private final int baseBufferSize = 6240;
    private final int sampleRate = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize;

    public AudioTrackManager(int streamType) {
        initTrack(streamType);
    }

    private void initTrack(int streamType) {
        Log.d("AudioTrackManager", "   streamType : " + streamType);

        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                channelConfig, audioFormat);
        SpeechLogger.logD("min buffer size = " + minBufferSize);
        // Takes the larger of 6240 and the platform minimum, then doubles it. For example, a
        // minimum of 1280 gives 6240, and the track gets 12480 bytes.
        bufferSize = baseBufferSize >= minBufferSize ? baseBufferSize : minBufferSize;
        SpeechLogger.logV("buffer size = " + bufferSize);
        bufferSize = 2 * bufferSize;
        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setPlaybackPositionUpdateListener(new ForwardingPositionListener(this));
    }

    @Override
    public void play() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED
                && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            // 播放
            audioTrack.play();
            SpeechLogger.logD(" mAudioTrack.play()---");
        }
    }

    @Override
    public void stop() {
        if (audioTrack != null
                && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }

    }

    @Override
    public void stopPlayback() {
        if (audioTrack != null
                && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            // Pauses rather than stops, so queued audio stays in the track and play can resume it.
            audioTrack.pause();
        }
    }

    synchronized public int writeData(byte[] data) {
        try {
            if (audioTrack != null) {
                // In streaming mode write blocks until the track has room. A negative error code
                // is returned as is, and a missing track or an exception yields 0.
                return audioTrack.write(data, 0, data.length);
            }
        } catch (Exception e) {
        }

        return 0;
    }
}
