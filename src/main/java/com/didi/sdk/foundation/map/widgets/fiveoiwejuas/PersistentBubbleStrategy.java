/*
 * Countdown bubble of type TYPE_NO_STOP that shows the remaining minutes and seconds followed by
 * the message on every tick, and a zero time with the message when it ends.
 */
package com.didi.sdk.foundation.map.widgets.fiveoiwejuas;

import android.content.Context;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.tools.utils.TextUtil;

public class PersistentBubbleStrategy extends BubbleStrategy {

    public PersistentBubbleStrategy(Context context) {
        super(context, TYPE_NO_STOP);
    }

    @Override
    public void show(String bubbleMsg, long remainingSeconds,String eventKey) {
        super.show(bubbleMsg, remainingSeconds,eventKey);
        ApiLogger.getInstance().info("NoStopBubbleShowStrategy: bubble_msg = " + (this.bubbleMsg == null ? "" : this.bubbleMsg));
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // With no message nothing is shown, neither on tick nor at finish, so an empty message
        // leaves the widget unchanged.
        if (TextUtil.isEmpty(bubbleMsg)) {
            ApiLogger.getInstance().info("NoStopBubbleShowStrategy: Warning , when count down tick bubble_msg is null , will return");
            return;
        }
        showMessage(""+formatRemaining(remainingSeconds)+""+ bubbleMsg,  false);
    }

    @Override
    public void onCountdownFinish() {
        if (TextUtil.isEmpty(bubbleMsg)) {
            ApiLogger.getInstance().info("NoStopBubbleShowStrategy: Warning , when count down finish bubble_msg is null , will return");
            return;
        }
        // The end text uses 0 seconds, whatever remainingSeconds holds.
        showMessage(""+formatRemaining(0)+""+ bubbleMsg,  false);
    }
}
