/*
 * Builds one request for an order's detail and sends it through the shared net client. The client
 * parses the answer into OrderDetailResponse for the listener, and this method returns whatever
 * handle the client's send call gives back.
 */
package com.peltelin.driver.orderflow.common.net;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;

/**
 * Reads orders from the server.
 */
public class OrderNetService {

    /**
     * The detail of one order; the listener's tag is the order id.
     */
    public Object requestOrderDetail(String orderId, NetListener<OrderDetailResponse> listener) {
        NetRequest request = new NetRequest.Builder()
                .api("dGetOrderDetail/index")
                .key(orderId)
                .param("oid", orderId)
                .build();
        return NetClient.getInstance().send(request, listener);
    }
}
