/*
 * Cancels an order by sending its oid to the dCancelOrder/index path. Unlike the task-based Api
 * classes, the request is built and sent in a lambda passed to Schedulers.executeSequencely. The
 * callback receives a BaseResponse.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

/**
 * 取消行程
 */
public class OrderCancelApi {

    public void cancelOrder(String oid, NetListener<BaseResponse> callback) {
        Schedulers.executeSequencely(() -> requestCancelOrder(oid, callback));
    }

    private static void requestCancelOrder(String oid, NetListener callback) {
        NetRequest request = new NetRequest.Builder()
                .path("dCancelOrder/index")
                .param("oid", oid)
                .build();
        NetClient.getInstance().send(request, callback);
    }
}
