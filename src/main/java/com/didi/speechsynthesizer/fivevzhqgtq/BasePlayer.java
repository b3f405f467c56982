/*
 * Base for players: holds the source, config, listener and the state flags that subclasses flip.
 * It maps PlayerControl's pause and stop onto setPaused(true) and release(true, false).
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import com.didi.speechsynthesizer.config.AudioConfig;
import com.didi.speechsynthesizer.data.AudioSource;

/**
 * 播放器基类
 */
public abstract class BasePlayer implements PlayerControl {
    /**
     * 播放重试次数
     */
    private static int retryLimit = 3;
    public PlayerListener listener;
    public AudioSource source;
    protected AudioConfig config;
    protected boolean isRunning = false;
    /**
     * 各种播放状态的标志
     */
    protected boolean trackStarted = false;
    protected boolean isPaused = false;
    protected boolean isCompleted = false;
    protected boolean isStopped = false;
    protected boolean isReleased;
    /**
     * Volatile because the play thread and AudioTrack marker callbacks read and set it from
     * different threads.
     */
    protected volatile boolean isFinished = false;

    /**
     * 获取播放重试次数
     *
     * @return 重试次数
     */
    public static int getRetryLimit() {
        return retryLimit;
    }

    /**
     * 暂停播放
     */
    @Override
    public void stopPlayback() {
        setPaused(true);
    }

    /**
     * 终止播放
     */
    @Override
    public void stop() {
        // Passes false for the callback flag, so a player stopped this way sends no onStop to its
        // listener.
        release(true, false);
    }

    /**
     * 暂停播放
     *
     * @param toPause 是否暂停
     */
    @Deprecated
    protected void setPaused(boolean toPause) {
    }

    /**
     * 终止播放
     */
    @Deprecated
    protected void release(boolean waitTrack, boolean fireCallback) {
    }
}
