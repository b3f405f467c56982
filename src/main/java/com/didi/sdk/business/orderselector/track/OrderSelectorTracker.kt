/*
 * Sends the selector's tracking events. A null session id is sent as an empty string, so the event
 * map never holds a null value.
 */
package com.didi.sdk.business.orderselector.track

import com.didi.sdk.business.api.OmegaTracker

/**
 * Tracking events of the order selector.
 */
object OrderSelectorTracker {

    /** The list page was shown to the driver in the session, with the driver's status. */
    @JvmStatic
    fun trackPageShow(sessionId: String?, status: Int) {
        OmegaTracker.getInstance().trackEvent("hh_order_selector_sw", hashMapOf<String, Any>("session_id" to (sessionId ?: ""), "status" to status))
    }
}
