/*
 * Plays PCM audio pulled from an AudioSource through a streaming 16 kHz mono 16-bit AudioTrack.
 * The first play creates the track and starts a HandlerThread whose WriteHandler pulls chunks,
 * writes them and reposts MSG_WRITE to itself, so writing runs as a self-renewing message loop off
 * the caller's thread. At end of stream a notification marker is set on the last frame.
 * PlaybackListener calls release when that marker is reached, which tears down thread and track
 * and reports onStop.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.didi.speechsynthesizer.config.AudioConfig;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 直接播放数据源里面的数据
 */
public class PcmDataPlayer extends BasePlayer {

    // 写数据给 track 的消息
    static final int MSG_WRITE = 0x02;
    /**
     * Created by createAudioTrack and nulled in release while WriteHandler also uses it, so
     * teardown and play go through lock.
     */
    AudioTrack audioTrack;
    /**
     * 没能一次写完的数据
     */
    byte[] pendingData;
    /**
     * Bytes taken from the source since the last play call; WriteHandler halves it into frames for
     * the end marker.
     */
    int totalBytes = 0;
    int chunkIndex = 0;
    /**
     * Zero-length array used only as a monitor guarding audioTrack.
     */
    byte[] lock = new byte[0];
    /**
     * Platform minimum for 16 kHz mono 16-bit, used both as the track buffer and as the size of
     * the silent block written at the end.
     */
    int bufferSize;
    private PlayThread playThread;
    private Handler handler;

    /**
     * audio play policy
     */
    private int sampleRate = 16000;

    private int position = 0;

    /**
     * 构造函数
     *
     * @param source   数据源
     * @param config   输出音频的规格
     * @param listener 播放事件回调接口
     */
    public PcmDataPlayer(AudioSource source, AudioConfig config,
                         PlayerListener listener) {
        this.source = source;
        this.config = config;
        this.listener = listener;
        // A zero or negative result here makes createAudioTrack throw on the first play.
        bufferSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        SpeechLogger.logD("min buffer size = " + bufferSize);
        SpeechLogger.logV("buffer size = " + bufferSize);
    }

    @SuppressLint("NewApi")
    @Override
    public void play() {
        // A fresh start runs when nothing is running or after release; otherwise this call resumes
        // a paused player.
        if (!isRunning || isReleased) {
            initAudioTrack();
            isRunning = true;
            isStopped = false;
            isFinished = false;
            isReleased = false;
            totalBytes = 0;

            playThread = new PlayThread("AudioTrackPlayThread");
            // This sets the Java priority; onLooperPrepared then raises it to the Android audio
            // priority.
            playThread.setPriority(Thread.MAX_PRIORITY);
            playThread.start();
        } else {
            // 通知播放开始
            listener.onPlay(this);
            // 取消暂停播放标志
            isPaused = false;
            // Resume path: restarts the track and kicks the write loop, where WriteHandler writes
            // any data left pending by the pause first.
            playTrack();
            totalBytes = 0;
            sendWriteMessage();
        }
    }


    /**
     * 发送写数据消息给 track
     */
    final void sendWriteMessage() {
        // Does nothing once stopped or before the play thread has built its handler, so release
        // cannot restart the loop.
        if (!isStopped && handler != null) {
            handler.sendEmptyMessage(MSG_WRITE);
        }
    }

    private void initAudioTrack() {
        Log.d("PcmDataPlayer", "   streamType : " + config.getStreamType());
        createAudioTrack();
        // Routes marker callbacks to PlaybackListener, which ends playback when the end marker is
        // hit.
        audioTrack.setPlaybackPositionUpdateListener(new PlaybackListener(this));
    }

    @Override
    protected void setPaused(boolean toPause) {
        // isPaused is set even without a usable track, so the write loop still stops taking data.
        synchronized (lock) {
            isPaused = toPause;
            if (audioTrack == null
                    || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                return;
            }
            audioTrack.pause();
        }

        // Only pausing is reported; setPaused(false) sends no event.
        if (toPause) {
            // 通知播放暂停
            listener.onPause(this);
        }
    }

    /**
     * 终止播放
     */
    @SuppressLint("NewApi")
    @Override
    protected void release(boolean waitTrack, boolean sendEvent) {

        SpeechLogger.logD("player will stop");

        // Makes release idempotent, since both stop and the end-marker callback can reach it.
        if (isStopped) {
            // 已经终止播放
            SpeechLogger.logD("player has stopped, return");
            return;
        }

        isStopped = true;
        isFinished = true;

        try {
            // Queued writes are dropped before the looper quits, and the join waits so no write
            // overlaps the track teardown below.
            handler.removeCallbacksAndMessages(null);
            playThread.quit();
            SpeechLogger.logD("audioPlayThread quit");
            playThread.join();
        } catch (Exception e) {
        }
        SpeechLogger.logD("audioPlayThread joined");

        synchronized (lock) {
            if (audioTrack != null
                    && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                // Volume drops to zero 20 ms before pause, flush and release, so the cut-off is
                // muted.
                audioTrack.setStereoVolume(0.0f, 0.0f);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.release();
                audioTrack = null;
            }
        }
        trackStarted = false;
        SpeechLogger.logD("track released");
        // onStop fires only if playback was running and sendEvent is true; stop passes false and
        // the end marker passes true.
        if (isRunning) {
            isRunning = false;
            if (sendEvent) {
                // 通知播放停止完成
                listener.onStop(this);
            }
        }
        // With handler null, sendWriteMessage does nothing until a new play thread builds one.
        playThread = null;
        handler = null;

        System.gc();
    }

    final void playTrack() {
        // onTrackStarted fires once per track lifetime; release resets trackStarted for the next
        // one.
        if (!trackStarted) {
            trackStarted = true;
            // 开始播放，通知 SDK
            listener.onTrackStarted(this);
        }

        synchronized (lock) {
            // Play is skipped while already playing, which lets the write loop call this for every
            // chunk.
            if (audioTrack != null
                    && audioTrack.getState() == AudioTrack.STATE_INITIALIZED
                    && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                // 播放
                audioTrack.play();
                SpeechLogger.logD(" mAudioTrack.play()---");
            }
        }
    }

    /**
     * 播放数据线程
     */
    class PlayThread extends HandlerThread {
        // 所属的播放器
        final PcmDataPlayer player = PcmDataPlayer.this;

        public PlayThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            // The handler is built on this new looper, so writing begins only once the thread
            // runs; earlier sendWriteMessage calls do nothing.
            super.onLooperPrepared();
            // 设置音频线程优先级为 ANDROID_PRIORITY_AUDIO
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            // 创建消息处理
            handler = new WriteHandler(this, getLooper());
            // 开始播放数据
            sendWriteMessage();
        }
    }

    public void createAudioTrack() throws IllegalStateException {

        // A non-positive minimum means the platform rejects this format, so fail before building a
        // track.
        if (bufferSize <= 0) {
            throw new IllegalStateException("AudioTrack is not available " + bufferSize);
        }
        // API 23 and up use the builder with media usage and the configured legacy stream type;
        // older versions pass the stream type directly.
        if (Build.VERSION.SDK_INT >= 23) {
            audioTrack = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(config.getStreamType()).build()).setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()).setTransferMode(AudioTrack.MODE_STREAM).setBufferSizeInBytes(bufferSize).build();
        } else {
            audioTrack = new AudioTrack(config.getStreamType(), sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }
    }
}
