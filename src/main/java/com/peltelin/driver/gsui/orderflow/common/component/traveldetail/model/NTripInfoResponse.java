/*
 * Holds the Gson model of the trip-info answer under data: order id, status code, start and end
 * place names and total fee. TravelDetailFragment reads the names and the fee.
 */
package com.peltelin.driver.gsui.orderflow.common.component.traveldetail.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the trip-info request: where the trip starts and ends, its status and fee so far.
 */
public class NTripInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("oid")
        public String oid;

        @SerializedName("status")
        public int status;

        @SerializedName("start_name")
        public String startName;

        @SerializedName("end_name")
        public String endName;

        /**
         * The fee comes as a string and is shown as text, with no number parsing on the way.
         */
        @SerializedName("total_fee")
        public String totalFee;
    }
}
