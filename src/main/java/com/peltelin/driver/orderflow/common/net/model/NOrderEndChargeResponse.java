package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the end-charge request: the bill of the order, one fee item per line.
 */
public class NOrderEndChargeResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data mData;

    public static class Data implements Serializable {
        @SerializedName("bill_info")
        public List<OrderFeeInfo> bill_info;
    }

    public static class OrderFeeInfo implements Serializable {
        @SerializedName("fee_key")
        public String fee_key;

        @SerializedName("fee_label")
        public String fee_label;

        @SerializedName("fee_value")
        public String fee_value;
    }
}
