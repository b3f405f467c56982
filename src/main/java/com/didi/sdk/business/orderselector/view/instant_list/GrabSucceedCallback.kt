/*
 * Ends the grab on the view model both when moving to serving fails and when order details arrive;
 * the order, even null, is ignored.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.serving.GoServingProcessor
import com.didi.sdk.business.api.serving.model.Order

/**
 * 抢单成功回调.
 */
class GrabSucceedCallback(
    private val requestCallback: InstantOrderListRequestCallback
) : GoServingProcessor.OrderProcessToServingCallback {
    override fun onFail() {
        requestCallback.viewModel.onGrabFinished()
    }

    override fun onGetOrderDetail(order: Order?) {
        requestCallback.viewModel.onGrabFinished()
    }
}
