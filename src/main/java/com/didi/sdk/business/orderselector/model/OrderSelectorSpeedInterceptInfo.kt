/*
 * Serializable Gson model with the title and message shown for a speed intercept; both stay null
 * when absent.
 */
package com.didi.sdk.business.orderselector.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Why a list request was stopped for speed: the driver is too fast, or the speed is unknown yet.
 */
class OrderSelectorSpeedInterceptInfo : Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("msg")
    var msg: String? = null
}
