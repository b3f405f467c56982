/*
 * Three order actions over NetClient: endCharge and updateStatus build their own requests keyed by
 * the order id, while finishOrder sends a request the caller built and passes the answer on to a
 * BaseResponseCallback.
 */
package com.peltelin.driver.orderflow.common.net;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.orderflow.common.net.callback.BaseResponseCallback;

/**
 * The order-flow requests of a serving order. Each returns the handle NetClient.cancel takes.
 */
public class OrderNetRequest {

    /**
     * Ends the charging of the order; the listener's tag is the order id.
     */
    public Object endCharge(String orderId, NetListener<?> listener) {
        // The order id serves both as the request key and as the "oid" parameter.
        NetRequest request = new NetRequest.Builder()
                .api("dEndCharge/index")
                .key(orderId)
                .param("oid", orderId)
                .build();
        return NetClient.getInstance().send(request, listener);
    }

    /**
     * Moves the order to the next status of its trip (arrived at the passenger: 2, trip started:
     * 4); the listener's tag is the order id.
     */
    public Object updateStatus(String orderId, int status, NetListener<?> listener) {
        // The status is sent exactly as given, next to the oid, under the same order-id key.
        NetRequest request = new NetRequest.Builder()
                .api("dUpdateOrderStatus/index")
                .key(orderId)
                .param("oid", orderId)
                .param("status", status)
                .build();
        return NetClient.getInstance().send(request, listener);
    }

    /**
     * Sends the finish-order request the caller built (order id, fees); the answer is read as a
     * {@link BaseNetResponse}.
     */
    public Object finishOrder(NetRequest request, final BaseResponseCallback callback) {
        // The anonymous listener passes each outcome on to the callback unchanged, together with
        // its tag.
        return NetClient.getInstance().send(request, new NetListener<BaseNetResponse>() {
            @Override
            public void onSuccess(String tag, BaseNetResponse data) {
                callback.onSuccess(tag, data);
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                callback.onFailure(tag, response);
            }
        });
    }
}
