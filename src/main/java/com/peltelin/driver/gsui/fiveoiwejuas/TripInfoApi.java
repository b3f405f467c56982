/*
 * Fetches trip details for an order by sending its oid to the dOrderTripInfo/index path. A lambda
 * passed to Schedulers.executeSequencely builds the request and sends it through the shared
 * NetClient. The callback receives an NTripInfoResponse.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.model.NTripInfoResponse;

/**
 * 行程信息接口
 */
public class TripInfoApi {

    public void getTripInfo(String oid, NetListener<NTripInfoResponse> callback) {
        Schedulers.executeSequencely(() -> requestTripInfo(oid, callback));
    }

    private static void requestTripInfo(String oid, NetListener callback) {
        NetRequest request = new NetRequest.Builder()
                .path("dOrderTripInfo/index")
                .param("oid", oid)
                .build();
        NetClient.getInstance().send(request, callback);
    }


}
