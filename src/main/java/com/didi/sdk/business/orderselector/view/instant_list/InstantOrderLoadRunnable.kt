/*
 * Runnable that first resets the listener's request tag and then turns an order-list response into
 * exactly one callback on the fetch listener.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.orderselector.constants.ErrorCode
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse

/**
 *
 *  抢单列表请求结果处理
 */

class InstantOrderLoadRunnable(
    private val listener: InstantOrderRequestManager.FetchDataListener,
    private val response: InstantOrderListResponse?
) : Runnable {
    override fun run() {
        listener.resetReqTag.invoke()
        // A null response matches no error code and falls to the last branch, which ends in
        // onFetchFail.
        if (response?.errno == ErrorCode.SUCCESS.code) {
            response?.data?.let {
                listener.callback.onFetchSucceed(reqEnv = listener.reqEnv, orderInfo = it.orderInfo.apply {
                    // Every returned order is marked with pull type 4 before the list reaches
                    // onFetchSucceed; a null order list is passed on unchanged.
                    this.orders?.forEach { item -> item.mPullType = 4 }
                })
                return
            }
            // Success without data is reported as a failure.
            listener.callback.onFetchFail(listener.reqEnv)
        } else if (response?.errno == ErrorCode.DISALLOW.code) {
            // A disallow code without disable info falls through to onFetchFail.
            response?.data?.disableInfo?.let {
                listener.callback.onDisallow(reqEnv = listener.reqEnv, disallowInfo = it)
                return
            }
            listener.callback.onFetchFail(listener.reqEnv)
        } else {
            // Any other error code goes to the start-off intercept callback when status data is
            // present, and otherwise to onFetchFail.
            response?.data?.statusResponse?.let {
                listener.callback.onStartOffIntercept(reqEnv = listener.reqEnv, interceptInfo = it)
                return
            }
            listener.callback.onFetchFail(listener.reqEnv)
        }
    }
}
