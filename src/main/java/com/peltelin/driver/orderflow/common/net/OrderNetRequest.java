package com.peltelin.driver.orderflow.common.net;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

/**
 * The order-flow requests of a serving order. Each returns the handle NetClient.cancel takes.
 */
public class OrderNetRequest {

    /**
     * Ends the charging of the order; the listener's tag is the order id.
     */
    public Object endCharge(String orderId, NetListener<?> listener) {
        NetRequest request = new NetRequest.Builder()
                .api("dEndCharge/index")
                .key(orderId)
                .param("oid", orderId)
                .build();
        return NetClient.getInstance().send(request, listener);
    }

    /**
     * Sends the finish-order request the caller built (order id, fees).
     */
    public Object finishOrder(NetRequest request, NetListener<?> listener) {
        return NetClient.getInstance().send(request, listener);
    }
}
