/*
 * Handles a broadcast-order push: the payload is parsed into a BroadOrder, logged and passed to
 * BroadOrderManager.onNewOrder. It is registered as a DiPushListener service provider so the push
 * layer can look it up.
 */
package com.didi.sdk.business.broadorder.fivehtaxer;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.broadorder.AbsBroadOrderListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONObject;

/**
 * 接收广播订单推送
 */
@ServiceProvider(value = DiPushListener.class)
public class BroadOrderPushListener extends AbsBroadOrderListener {

    @Override
    public void onReceive(@Nullable JSONObject object) {
        if (object == null) {
            return;
        }
        // parse may return null; such a payload is dropped without a log line, just like a null
        // payload.
        BroadOrder order = BroadOrder.parse(object);
        if (order != null) {
            ApiLogger.getInstance().info("broadOrder Received: " + order.toString());
            BroadOrderManager.getInstance().onNewOrder(order);
        }
    }
}
