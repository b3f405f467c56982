/*
 * Builds a fresh CountDownTimer on every start, so one object can be restarted any number of
 * times. start and cancel both hold the monitor, so they never interleave.
 */
package com.didi.sdk.tools.utils

import android.os.CountDownTimer

/**
 * Countdown on the main thread: onTick every interval, onFinish at the end; cancel stops both.
 */
abstract class BaseCountDownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {

    private var timer: CountDownTimer? = null

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    /** Starts again from the full duration; a running countdown is stopped first. */
    @Synchronized
    open fun start(): BaseCountDownTimer {
        // Stopping the old timer first keeps two countdowns from calling onTick and onFinish side
        // by side.
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) = this@BaseCountDownTimer.onTick(millisUntilFinished)

            override fun onFinish() = this@BaseCountDownTimer.onFinish()
        }.start()
        return this
    }

    @Synchronized
    open fun cancel() {
        timer?.cancel()
        timer = null
    }
}
