/*
 * Gson-mapped answer of an order pull that adds the order and an end-off scene code to the base
 * net response. The intercept dialog is transient, so Gson and Java serialization both skip it,
 * and it is filled in after parsing.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 拉单结果: the answer of dPullOrder/index, with the full order in {@code data}.
 */
public class BroadOrderPullResponse extends BaseNetResponse {

    @SerializedName("data")
    public BroadOrder mBroadOrder;

    @SerializedName("end_off_scene")
    public int mEndOffScene;

    /** The end-off dialog; built locally when the answer ends the driver's listening. */
    public transient DialogServiceProvider.DialogInfo mInterceptPageInfo;
}
