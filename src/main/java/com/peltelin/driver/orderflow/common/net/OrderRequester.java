/*
 * Sends the running-order check, a request with no parameters, through the shared net client and
 * returns the handle the client's send gives back. The answer reaches the listener as
 * NRunningOrderResponse.
 */
package com.peltelin.driver.orderflow.common.net;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.orderflow.common.net.model.NRunningOrderResponse;

/**
 * Asks the server for the driver's unfinished order.
 */
public class OrderRequester {

    public Object requestRunningOrder(NetListener<NRunningOrderResponse> listener) {
        NetRequest request = new NetRequest.Builder()
                .api("dGetRunningOrder/index")
                .build();
        return NetClient.getInstance().send(request, listener);
    }
}
