/*
 * Android timer that hands each one-second tick to a bubble strategy and counts its remaining
 * seconds down.
 */
package com.didi.sdk.foundation.map.widgets.fiveoiwejuas;

import android.os.CountDownTimer;

class CountdownTimer extends CountDownTimer {
    final BubbleStrategy strategy;

    CountdownTimer(BubbleStrategy strategy, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.strategy = strategy;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // At 0 it cancels itself and shows the end state; otherwise the tick text uses the current
        // value before decrementing, so 3 shows 3, 2, 1, then finishes.
        if (strategy.remainingSeconds <= 0) {
            strategy.countdownTimer.cancel();
            strategy.onCountdownFinish();
        } else {
            strategy.onCountdownTick(millisUntilFinished);
            strategy.remainingSeconds--;
        }
    }

    @Override
    public void onFinish() {
        strategy.onCountdownFinish();
    }
}
