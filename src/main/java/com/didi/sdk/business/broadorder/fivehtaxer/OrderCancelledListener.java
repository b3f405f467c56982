/*
 * Handles an order-cancelled push: the payload is parsed into a BroadOrderResultCancelled, logged
 * and forwarded to the hub's onOrderCancelled. Unlike a new order, it goes to the hub held by
 * BroadOrderManager rather than to the manager itself.
 */
package com.didi.sdk.business.broadorder.fivehtaxer;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.broadorder.AbsOrderCancelledListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONObject;

@ServiceProvider(value = DiPushListener.class)
public class OrderCancelledListener extends AbsOrderCancelledListener {

    @Override
    public void onReceive(@Nullable JSONObject object) {
        if (object == null) {
            return;
        }
        // A null parse result ends the call with no log line, so the hub only ever sees parsed
        // cancellations.
        BroadOrderResultCancelled cancelOrder = BroadOrderResultCancelled.parse(object);
        if (cancelOrder != null) {
            ApiLogger.getInstance().info("broadOrder cancelled Received -> " + cancelOrder.toString());
            BroadOrderManager.getInstance().getBroadOrderHub().onOrderCancelled(cancelOrder);
        }
    }
}
