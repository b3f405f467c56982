/*
 * Parsed end-charge answer: the bill sits under mData, with bill_info as its ordered list of fee
 * lines, each a key, a label and a value kept as text. The totals and tips come as ready-made
 * strings for the page.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.model.TagInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the end-charge request: the bill of the order, one fee item per line.
 */
public class NOrderEndChargeResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public Data mData;

    /**
     * The bill: its fee items, the bill and fee texts, the tips under them, the total, the title of
     * the extra fees and the tags.
     */
    public static class Data implements Serializable {
        @SerializedName("bill_info")
        public List<OrderFeeInfo> bill_info;

        @SerializedName("bill_txt")
        public String bill_txt;

        @SerializedName("fee_txt")
        public String fee_txt;

        @SerializedName("sub_tips")
        public String sub_tips;

        /**
         * Kept as the server's text, so no amount is parsed or summed here and it is not computed
         * from bill_info.
         */
        @SerializedName("total_fee")
        public String total_fee;

        @SerializedName("fee_title")
        public String fee_title;

        @SerializedName("tag_list")
        public List<TagInfo> tagEntities;
    }

    public static class OrderFeeInfo implements Serializable {
        /**
         * All three fee fields stay strings and are shown as sent.
         */
        @SerializedName("fee_key")
        public String fee_key;

        @SerializedName("fee_label")
        public String fee_label;

        @SerializedName("fee_value")
        public String fee_value;
    }
}
