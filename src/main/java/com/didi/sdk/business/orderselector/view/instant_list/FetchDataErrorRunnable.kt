/*
 * Posted when a list fetch fails. It clears the request tag before calling onFetchFail with the
 * request's environment.
 */
package com.didi.sdk.business.orderselector.view.instant_list

/**
 * Handles a failed list request on the main thread: the request is over, and the page is told
 * that fetching failed.
 */
class FetchDataErrorRunnable(
    private val listener: InstantOrderRequestManager.FetchDataListener
) : Runnable {
    override fun run() {
        listener.resetReqTag.invoke()
        listener.callback.onFetchFail(listener.reqEnv)
    }
}
