/*
 * Parsed running-order answer whose mData names the unfinished order by oid together with a type
 * code; fields stay null or 0 where the server sends none.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the running-order check: the driver's unfinished order, if any.
 */
public class NRunningOrderResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("oid")
        public String oid;

        /**
         * 0 is an order the app opens by itself.
         */
        @SerializedName("type")
        public int type;
    }
}
