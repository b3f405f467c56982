/*
 * Drives a count-up animation on an AmountTextView by handling message 1 every 20 ms. Each step
 * shows the current amount, advances it by amountStep and reposts itself until the target is
 * reached, then shows the exact target.
 */
package com.peltelin.driver.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

class AmountAnimHandler extends Handler {
    final AmountTextView amountView;
    Random random = new Random();

    AmountAnimHandler(AmountTextView amountView) {
        this.amountView = amountView;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            int ext = 0;
            if (amountView.currentAmount < amountView.targetAmount) {
                // large targets get a small random jitter while counting up
                if (amountView.targetAmount >= 200.0f) {
                    int next = this.random.nextInt();
                    if (next > 0) {
                        // Only a positive random value is used, so ext is 0 to 99. For example,
                        // 1234 gives 34, so with current 100 the view shows 134.
                        ext = next % 100;
                    }
                }
                amountView.setAmount(amountView.currentAmount + ext);
                amountView.currentAmount = amountView.currentAmount + amountView.amountStep;
                amountView.animHandler.sendEmptyMessageDelayed(1, 20);
                return;
            }
            amountView.setAmount(amountView.targetAmount);
        }
    }
}
