/*
 * Builds one request to dGrabOrder/index, with the order id as both the key and the "oid"
 * parameter, and sends it through NetClient.
 */
package com.peltelin.driver.orderflow;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

/**
 * Asks the server to give an order to this driver (grab).
 */
public final class OrderGrabHelper {

    private OrderGrabHelper() {
    }

    /**
     * The listener's tag is the order id.
     */
    public static Object grabOrder(String oid, NetListener<BaseNetResponse> listener) {
        NetRequest request = new NetRequest.Builder()
                .api("dGrabOrder/index")
                .key(oid)
                .param("oid", oid)
                .build();
        // Returns whatever NetClient.send gives back for this request; the answer arrives on the
        // listener.
        return NetClient.getInstance().send(request, listener);
    }
}
