/*
 * Builds and sends one trip-detail request through the shared net client. The order id serves as
 * both the request key and the oid parameter, and the answer is parsed into NTripDetailResponse
 * for the listener.
 */
package com.peltelin.driver.orderflow.common.net.request;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.orderflow.common.net.model.NTripDetailResponse;

/**
 * Asks for the detail of an ended trip (the trip-end page); the listener's tag is the order id.
 */
public class TripDetailRequest {

    static final String PATH = "dGetTripDetail/index";

    /**
     * @param fromHistory "1" when the page opens an older trip, "" for the trip just ended
     * @param withDetail  whether the fee detail is wanted too
     */
    public Object send(String oid, String fromHistory, boolean withDetail, NetListener<NTripDetailResponse> listener) {
        NetRequest request = new NetRequest.Builder()
                .api(PATH)
                .key(oid)
                .param("oid", oid)
                .param("from_history", fromHistory)
                .param("with_detail", withDetail ? 1 : 0)
                .build();
        return NetClient.getInstance().send(request, listener);
    }
}
