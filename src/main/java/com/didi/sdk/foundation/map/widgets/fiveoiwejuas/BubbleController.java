/*
 * Drives a countdown bubble on the map: it owns one bubble widget wired to the map listener and at
 * most one active strategy that counts down and writes text into it. show turns a deadline into
 * remaining seconds and hands it to showStrategy, which replaces or keeps the current strategy,
 * attaches the widget and starts it. release must be the last call, since it drops the widget and
 * the context.
 */
package com.didi.sdk.foundation.map.widgets.fiveoiwejuas;

import android.content.Context;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.TimeService;
import com.didi.sdk.foundation.map.widgets.BubbleWidget;
import com.didichuxing.map.maprouter.sdk.base.MapComponent;

public class BubbleController {
    private Context context;

    private BubbleWidget bubbleWidget;

    private BubbleStrategy strategy;

    public BubbleController( Context context, MapComponent.Listener listener) {
        this.context = context;
        bubbleWidget = new BubbleWidget(context);
        bubbleWidget.setMapListener(listener);
    }

    public void show(long count_down,String bubble_msg,String event_key){
        // count_down is an absolute time in seconds; a deadline of 1000 at now 940 gives 60
        // seconds, and a past deadline gives 0 or less.
        long noStopCount = count_down - TimeService.getInstance().getTimeProvider().currentTimeSeconds();
        showStrategy(BubbleStrategy.TYPE_NO_STOP,noStopCount,bubble_msg,event_key);
    }

    private void showStrategy(int strategyType,long seconds,String bubble_msg,String event_key){
        if (strategy != null){
            if (!strategy.matchesType(strategyType) && strategy.isPersistent()){
                return;
            }else {
                releaseStrategy(strategyType);
            }
        }
        if (strategy == null){
            createStrategy(strategyType);
        }
        strategy.attach(bubbleWidget);
        strategy.show(bubble_msg,seconds,event_key);
    }

    private void releaseStrategy(int strategyType){
        if (strategy.matchesType(strategyType)){
            strategy.destroy();
            strategy = null;
        }
    }

    private void createStrategy(int strategyType){
        ApiLogger.getInstance().info("init NoStopBubbleShowStrategy");
        {
            strategy = new PersistentBubbleStrategy(context);
        }
    }

    public void clearStrategy(){
        if (strategy != null){
            strategy.destroy();
            strategy = null;
        }
    }

    public void release(){
        clearStrategy();
        bubbleWidget = null;
        context = null;
    }
}
