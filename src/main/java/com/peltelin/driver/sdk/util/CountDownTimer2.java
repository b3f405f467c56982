/*
 * start computes a stop time on the elapsed-realtime clock and posts the tick runnable. Each tick
 * measures the time left, calls onTick and reposts itself, until the time runs out and onFinish is
 * called. cancel sets a flag and removes the queued tick.
 */
package com.peltelin.driver.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down timer on the main looper that, unlike android.os.CountDownTimer, takes a total time
 * of Long.MAX_VALUE without overflowing, so it can serve as an endless ticker.
 */
public abstract class CountDownTimer2 {

    private final long totalTime;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            if (!cancelled) {
                // The delay never exceeds the time left. With 300 ms left and a 1000 ms interval,
                // the next tick comes after 300 ms and finishes.
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };

    public CountDownTimer2(long totalTime, long countDownInterval) {
        this.totalTime = totalTime;
        this.countDownInterval = countDownInterval;
    }

    /** Starts counting; the first tick comes after one interval. */
    public synchronized final CountDownTimer2 start() {
        cancelled = false;
        long now = SystemClock.elapsedRealtime();
        // Saturates instead of adding. With totalTime of Long.MAX_VALUE and now at 5000, now +
        // totalTime would overflow to a negative number, so stopTime becomes Long.MAX_VALUE.
        stopTime = totalTime > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + totalTime;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.min(countDownInterval, totalTime));
        return this;
    }

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
