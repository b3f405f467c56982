/*
 * Parsed answer of the virtual-number request: the number sits in data.mPhone, and either may be
 * null when the server leaves it out.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the virtual-number request: the number to dial instead of the passenger's own.
 */
public class NGetVirtualPhoneResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("phone")
        public String mPhone;
    }
}
