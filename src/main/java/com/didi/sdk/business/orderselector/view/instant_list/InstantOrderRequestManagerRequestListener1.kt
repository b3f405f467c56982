package com.didi.sdk.business.orderselector.view.instant_list

class InstantOrderRequestManagerRequestListener1(
    private val manager: InstantOrderRequestManager) : () -> Unit {

    /**
     * Invoking this ends the manager's fetch in flight, so the next one can start.
     */
    override fun invoke() {
        manager.setRequestTag(null)
    }
}
