/*
 * Fetches the cancel hint for one order. request queues the send on the sequential worker, so
 * requests leave in call order, and the response reaches the caller's listener through NetClient.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.model.OrderCancelInfoResponse;

/**
 * 取消行程前的提示信息
 */
public class OrderCancelInfoApi {

    public void request(String oid, NetListener<OrderCancelInfoResponse> callback) {
        Schedulers.executeSequencely(() -> requestCancelInfo(oid, callback));
    }

    /**
     * Static, so the queued lambda holds no reference to this api object.
     */
    private static void requestCancelInfo(String oid, NetListener<OrderCancelInfoResponse> callback) {
        NetRequest request = new NetRequest.Builder()
                .path("dGetCancelInfo/index")
                .param("oid", oid)
                .build();
        NetClient.getInstance().send(request, callback);
    }
}
