/*
 * Holds the Gson model of the cancel-info answer: data, then pop_info, then the main and sub texts
 * of the dialog that asks before cancelling. Any level can be null when the server leaves it out.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the cancel-info request: the texts of the dialog that asks before cancelling.
 */
public class OrderCancelInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    /**
     * A level of nesting in the JSON, with pop_info as its only field.
     */
    public static class Data {
        @SerializedName("pop_info")
        public PopInfo popInfo;
    }

    public static class PopInfo {
        @SerializedName("main_text")
        public String mainText;

        @SerializedName("sub_text")
        public String subText;
    }
}
