/*
 * Runs preRequest before passing the request to onFetchData, in that order.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class FetchDataRunnable(
    private val listener: InstantOrderRequestManager.FetchDataListener,
) : Runnable {
    override fun run() {
        listener.preRequest.invoke()
        listener.callback.onFetchData(listener.request)
    }
}
