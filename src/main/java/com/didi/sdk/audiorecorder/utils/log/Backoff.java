/*
 * Rate-limits retries: isWaiting reports true until the scheduled attempt time has passed, then
 * lets one attempt through and schedules the next one four times further out, capped at 327680 ms.
 * setFixedTime pins the clock that isWaiting reads.
 */
package com.didi.sdk.audiorecorder.utils.log;

/**
 * 退避策略
 */
final class Backoff {

    private static final long UNSET_TIME = -1;

    /** 首次延迟20ms */
    private static final long INITIAL_DELAY = 20;
    /** 一次最多延迟 327680 ms = 327.68s = 5.4m */
    private static final long MAX_DELAY = 327680L;

    private long delay = INITIAL_DELAY;
    private long fixedTime = UNSET_TIME;
    private long nextAttempt;

    Backoff() {
        nextAttempt = System.currentTimeMillis() + nextDelay();
    }

    /** 是否处于等待状态 */
    public boolean isWaiting() {
        long now = currentTime();
        if (now > nextAttempt) {
            nextAttempt = now + nextDelay();
            return false;
        }
        return true;
    }

    void setFixedTime(long fixedTime) {
        this.fixedTime = fixedTime;
    }

    private long currentTime() {
        return fixedTime == UNSET_TIME ? System.currentTimeMillis() : fixedTime;
    }

    /**
     * Returns the current delay, then quadruples the stored one, giving 20, 80, 320, and so on up
     * to 81920 and 327680, then 327680 on every later call. The constructor uses up the first 20.
     */
    private long nextDelay() {
        long delay = this.delay;
        if (this.delay < MAX_DELAY) {
            this.delay *= 4;
        }
        return delay;
    }
}
