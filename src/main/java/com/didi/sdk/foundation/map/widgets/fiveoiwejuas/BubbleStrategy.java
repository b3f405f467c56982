/*
 * Base for countdown bubbles: it stores the message, remaining seconds and click event key, and
 * runs a one-second timer whose ticks CountdownTimer handles. Subclasses supply the text for each
 * tick and for the end. Call attach before show so that messages and clicks reach the widget;
 * destroy dismisses the widget and cancels the timer.
 */
package com.didi.sdk.foundation.map.widgets.fiveoiwejuas;

import android.content.Context;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.EventDispatcher;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.widgets.BubbleWidget;
import android.os.CountDownTimer;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.concurrent.TimeUnit;

public abstract class BubbleStrategy implements BubbleWidget.OnBubbleClickListener {
    public static final int TYPE_NO_STOP = 2;


    protected Context context;
    protected String bubbleMsg;
    protected long remainingSeconds;

    private String eventKey;

    CountDownTimer countdownTimer;

    protected BubbleWidget bubbleWidget;

    private final int strategyType;

    public BubbleStrategy(Context context, int strategyType) {
        this.context = context;
        this.strategyType = strategyType;
    }

    public void attach(BubbleWidget bubbleWidget){
        this.bubbleWidget = bubbleWidget;
        if (this.bubbleWidget != null){
            this.bubbleWidget.setOnBubbleClickListener(this);
        }
    }

    public void show(String bubble_msg, long remainingSeconds,String eventKey) {
        this.remainingSeconds = remainingSeconds;
        this.eventKey = eventKey;
        this.bubbleMsg = bubble_msg;
        startTimer();
    }

    private void startTimer(){
        if (remainingSeconds > 0){
            ApiLogger.getInstance().info("BaseBubbleShowStrategy timerStart() --> timer has start");
            // The timer length is effectively unlimited; the countdown ends when CountdownTimer
            // sees remainingSeconds reach 0, not when this duration elapses.
            countdownTimer = new CountdownTimer(this, Long.MAX_VALUE, 1000);
            countdownTimer = countdownTimer.start();
        }else {
            this.onCountdownFinish();
        }
    }

    protected void showMessage(String bubbleMessage , boolean stop){
        if (bubbleWidget != null){
            bubbleWidget.showMessage(bubbleMessage, stop);
        }
    }

    public void destroy(){
        if (bubbleWidget != null){
            bubbleWidget.dismiss();
        }
        if (countdownTimer != null){
            countdownTimer.cancel();
        }
    }

    @Override
    public void onBubbleClick() {
        // Clicks dispatch the event key with the application context, and do nothing when the key
        // is empty or this strategy has no context.
        if (!TextUtil.isEmpty(eventKey) && context != null){
            EventDispatcher.getInstance().dispatch(ContextProviderService.getInstance().getContext(), eventKey);
        }
    }


    public abstract void onCountdownTick(long millisUntilFinished);

    public abstract void onCountdownFinish();

    protected String formatRemaining(long remainingSeconds) {
        // Only the part below one hour is shown: 3725 seconds keeps 125, giving 2 minutes 5
        // seconds, and negative input shows 0 and 0.
        long leftTime = remainingSeconds >= 0 ? remainingSeconds%3600 : 0;
        long minutes=TimeUnit.SECONDS.toMinutes(leftTime);
        long seconds=leftTime-TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(ContextProviderService.getInstance().getContext().getString(R.string.common_txt_minute_second),minutes,seconds);
    }

    public boolean matchesType(int strategyType) {
        return this.strategyType == strategyType;
    }

    /**
     * Base strategies are not persistent, so the controller goes on to release a matching strategy
     * instead of keeping it.
     */
    public boolean isPersistent() {
        return false;
    }
}
