package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetLogger
import com.didi.sdk.foundation.net.R

/**
 * Stateless singleton, so every caller shares one instance; it only logs and shows a toast.
 */
internal object HandleCommonBizAction: () -> Unit {

    override fun invoke() {
        dispatch()
    }

    /**
     * Logs the forced logout and shows the ticket-expired message.
     */
    private fun dispatch() {
        NetLogger.info("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        // Needs NetLogger.context to be set before invoking, since the message is read from
        // resources.
        NetLogger.showToast(NetLogger.context.getString(R.string.driver_sdk_ticket_expired))
    }

}
