/*
 * Parsed trip-detail answer that passes the data object straight into TripEndInfo for the trip-end
 * page.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndInfo;

/**
 * Answer of the trip-detail request of the trip-end page.
 */
public class NTripDetailResponse extends BaseNetResponse {

    @SerializedName("data")
    public TripEndInfo data;
}
