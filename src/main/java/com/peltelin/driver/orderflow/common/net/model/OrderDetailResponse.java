/*
 * Parsed order-detail answer whose order object becomes an NOrderInfo in mCurOrder.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the order-detail request.
 */
public class OrderDetailResponse extends BaseNetResponse {

    @SerializedName("order")
    public NOrderInfo mCurOrder;
}
