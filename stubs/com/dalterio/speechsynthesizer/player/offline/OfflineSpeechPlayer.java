// Stand-in for the closed TTS SDK's offline player: each playback streams the engine's PCM
// through the SDK's PCM player (PcmDataPlayer, an AudioTrack) and tells the synthesizer's player
// listener how it goes.
package com.dalterio.speechsynthesizer.player.offline;

import com.dalterio.speechsynthesizer.SpeechSynthesizer;
import com.dalterio.speechsynthesizer.a.ParamManager;
import com.dalterio.speechsynthesizer.player.PlaybackSession;
import com.dalterio.speechsynthesizer.player.PlayerListener;
import com.dalterio.speechsynthesizer.player.SpeechPlayer;
import com.didi.speechsynthesizer.config.AudioConfig;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.fivevzhqgtq.BasePlayer;
import com.didi.speechsynthesizer.fivevzhqgtq.PcmDataPlayer;

public class OfflineSpeechPlayer extends SpeechPlayer {

    private final AudioSource source;

    private final ParamManager params;

    private final PlayerListener listener;

    private PcmDataPlayer pcmPlayer;

    public OfflineSpeechPlayer(AudioSource source, ParamManager params, PlayerListener listener) {
        this.source = source;
        this.params = params;
        this.listener = listener;
    }

    /** Starts a new playback of the source; a track that can't be made is an init error. */
    @Override
    public void prepare() {
        PlaybackSession session = new PlaybackSession();
        pcmPlayer = new PcmDataPlayer(source, new AudioConfig(params.getStreamType()), new Events(session));
        try {
            pcmPlayer.play();
        } catch (RuntimeException e) {
            listener.onError(session, SpeechSynthesizer.SPEECH_PLAYER_ERROR_INIT_FAILED);
        }
    }

    @Override
    public void pause() {
        if (pcmPlayer != null) {
            pcmPlayer.stopPlayback();
        }
    }

    @Override
    public void resume() {
        if (pcmPlayer != null) {
            pcmPlayer.play();
        }
    }

    @Override
    public void stop() {
        if (pcmPlayer != null) {
            pcmPlayer.stop();
        }
    }

    /** The PCM player's events, told to the synthesizer's listener. */
    private final class Events implements com.didi.speechsynthesizer.fivevzhqgtq.PlayerListener {

        private final PlaybackSession session;

        Events(PlaybackSession session) {
            this.session = session;
        }

        @Override
        public void onPlay(BasePlayer player) {
            listener.onResume(session);
        }

        @Override
        public void onTrackStarted(BasePlayer player) {
            listener.onStartPlaying(session);
        }

        @Override
        public void onPosition(BasePlayer player, int bytesPos) {
        }

        @Override
        public void onDataWritten(BasePlayer player, byte[] data, int writeBytes) {
            listener.onProgressChange(session, data, writeBytes);
        }

        @Override
        public void onStop(BasePlayer player) {
            listener.onFinish(session);
        }

        @Override
        public void onPause(BasePlayer player) {
            listener.onPause(session);
        }
    }
}
