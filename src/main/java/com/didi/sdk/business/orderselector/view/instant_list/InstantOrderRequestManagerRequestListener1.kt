package com.didi.sdk.business.orderselector.view.instant_list

class InstantOrderRequestManagerRequestListener1(
    private val manager: InstantOrderRequestManager) : () -> Unit {

    /**
     * Invoking this clears the manager's fetch-data callback.
     */
    override fun invoke() {
        manager.setFetchDataCallback(null)
    }
}
