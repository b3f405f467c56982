package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.foundation.tools.ResourceUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The outcome of a grab from the selector, whether it came as the strive answer, a strive result
 * push or a passenger-cancel push: the result code, the order, and the tips the list shows.
 */
class SelectableOrderGrabResult {

    @JvmField
    var errno: Int = 0

    @JvmField
    var errmsg: String? = null

    @JvmField
    var resultCode: StriveOrderResultCode? = null

    var orderID: String? = null

    var data: Data? = null

    fun getStriveOrderResultCode(): StriveOrderResultCode? = resultCode

    /** The strive answer's data: why the grab was stopped and the tips to show. */
    class Data {
        @SerializedName("reason")
        var reason: String? = null

        @SerializedName("tips_title")
        var tipsTitle: String? = null

        @SerializedName("tips_msg")
        var tipsMsg: String? = null

        @SerializedName("online_status")
        var onlineStatusResponse: OnlineStateServiceProvider.SetOnlineStatusResponse? = null
    }

    private class StriveAnswer {
        @SerializedName("data")
        var data: Data? = null
    }

    /** A passenger cancel without tips gets the default "order is gone" tips. */
    fun ensureTipsInfoNoEmptyForPsgCancel(): SelectableOrderGrabResult = ensureTips()

    /** An order grabbed by another driver without tips gets the default tips. */
    fun ensureTipsInfoNoEmptyForOrderStriven(): SelectableOrderGrabResult = ensureTips()

    private fun ensureTips(): SelectableOrderGrabResult {
        val d = data ?: Data().also { data = it }
        if (d.tipsTitle.isNullOrEmpty()) {
            d.tipsTitle = ResourceUtils.getString(R.string.order_grab_result_tips_title_default)
        }
        if (d.tipsMsg.isNullOrEmpty()) {
            d.tipsMsg = ResourceUtils.getString(R.string.order_grab_result_tips_msg_default)
        }
        return this
    }

    companion object {
        @JvmStatic
        fun parseFrom(result: BroadOrderStriveResult): SelectableOrderGrabResult =
            SelectableOrderGrabResult().apply {
                errno = result.errno
                resultCode = result.getStriveOrderResultCode()
                orderID = result.getOrderID()
            }

        @JvmStatic
        fun parseFromPsgCancelledPush(cancelled: BroadOrderResultCancelled): SelectableOrderGrabResult =
            SelectableOrderGrabResult().apply {
                resultCode = StriveOrderResultCode.ORDER_CANCEL
                orderID = cancelled.oid
            }

        /** Reads the raw strive answer: its result code as the broad-order part reads it, and its data. */
        @JvmStatic
        fun parseFromStriveRequest(json: String?): SelectableOrderGrabResult {
            // An answer that is not JSON counts as a failed grab.
            val result = parseFrom(BroadOrderStriveResult.parse(json) ?: BroadOrderStriveResult().apply { errno = -1 })
            result.data = try {
                Gson().fromJson(json, StriveAnswer::class.java)?.data
            } catch (e: RuntimeException) {
                null
            }
            return result
        }
    }
}
