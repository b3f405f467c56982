/*
 * Listener for the order-card request of one order. A good answer shows the card on the main
 * thread and broadcasts ACTION_SERIAL_VIEW_SHOW with the order in a bundle. A refused or failed
 * request broadcasts ACTION_SERIAL_VIEW_HIDE. onSuccess sends a null answer or a non-zero errno
 * into onFailure, so both dead ends share one hide path.
 */
package com.didi.sdk.business.broadorder

import android.os.Bundle
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.view.fiveoiwejuas.BroadOrderCardFragment
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.orderflow.common.net.model.NOrderCardResponse

/**
 * The answer of FlavorBroadOrderManager.requestOrderCard: with the card the order's card shows
 * over the page in front, and the serving page is told of the order (its serial order view, by
 * the order id and the order); without one the serving page's serial order view closes.
 */
internal class FlavorBroadOrderManagerCompanionRequestOrderCard1(
    private val order: BroadOrder
) : NetListener<NOrderCardResponse> {

    /**
     * Read once at construction, for the log lines; null when the order has no oid.
     */
    val orderId: String? = order.mOid

    override fun onSuccess(url: String?, response: NOrderCardResponse?) {
        if (response == null || response.errno != 0) {
            ApiLogger.getInstance().log("FlavorBroadOrderManager -> order card refused $orderId: $response")
            // Passes no error object, so the failure log prints null; the refused response was
            // already logged on the line above.
            onFailure(url, null)
            return
        }
        ApiLogger.getInstance().log("FlavorBroadOrderManager -> order card $orderId")
        // Built before the thread hop, it holds the order itself, as a Serializable, under
        // PARAM_SERIAL_BROAD_ORDER.
        val bundle = Bundle().apply { putSerializable(BroadOrderManager.PARAM_SERIAL_BROAD_ORDER, order) }
        Schedulers.executeOnMainThread {
            // onOrderCardShown runs only when show reports true; the show broadcast below is sent
            // either way.
            if (BroadOrderCardFragment.show(order, response.data)) {
                BroadOrderManager.getInstance().onOrderCardShown(order)
            }
            // The lambda's argument goes through
            // FlavorBroadOrderManagerCompanionRequestOrderCard1OnReceiveResponse1, made with this
            // listener, and that result through
            // FlavorBroadOrderManagerCompanionRequestOrderCard1OnReceiveResponse2, made with the
            // bundle.
            BroadcastUtil.sendBroadcast(BroadOrderManager.ACTION_SERIAL_VIEW_SHOW) {
                FlavorBroadOrderManagerCompanionRequestOrderCard1OnReceiveResponse2(bundle)
                    .invoke(FlavorBroadOrderManagerCompanionRequestOrderCard1OnReceiveResponse1(this).invoke(it))
            }
        }
    }

    override fun onFailure(url: String?, error: BaseNetResponse?) {
        ApiLogger.getInstance().log("FlavorBroadOrderManager -> no order card $orderId: $error")
        // Hops to the main thread like the success path, so show and hide broadcasts both leave
        // from that thread.
        Schedulers.executeOnMainThread {
            BroadcastUtil.sendBroadcast(BroadOrderManager.ACTION_SERIAL_VIEW_HIDE) {
                FlavorBroadOrderManagerCompanionRequestOrderCard1OnReceiveError1(this).invoke(it)
            }
        }
    }
}
