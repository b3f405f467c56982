/*
 * Gson model of the list answer: one page of orders with its paging, refresh interval and sort
 * types, plus the disallow info or online status that explains an empty or blocked list.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * Answer of the instant order list request: the orders, or why there are none (disallow info, or
 * the online status response of an intercept).
 */
class InstantOrderListResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        /**
         * Starts as an empty page, which stays when the answer has no order_info field.
         */
        @SerializedName("order_info")
        var orderInfo: OrderInfo = OrderInfo()

        /**
         * Carries the reason on a DISALLOW errno.
         */
        @SerializedName("disallow_info")
        var disableInfo: OrderSelectorDisableInfo? = null

        /**
         * Carries the online status response on a START_OFF_INTERCEPT errno.
         */
        @SerializedName("online_status")
        var statusResponse: OnlineStateServiceProvider.SetOnlineStatusResponse? = null
    }

    /** One page of the list. */
    class OrderInfo {
        @SerializedName("orders")
        var orders: List<BroadOrder>? = null

        /** Whether a further page can be loaded. */
        @SerializedName("has_more")
        var hasMore: Boolean = false

        /** Seconds until the next automatic refresh. */
        @SerializedName("refresh_interval")
        var refreshInterval: Long = 0

        /** The orders' sort types the driver can pick from. */
        @SerializedName("sort_types")
        var sortTypes: List<OrderSelectorSortType>? = null
    }
}
