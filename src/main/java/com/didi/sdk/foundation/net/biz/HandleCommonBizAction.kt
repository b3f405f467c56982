package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetLogger
import com.didi.sdk.foundation.net.R
import com.peltelin.driver.sdk.app.LoginManager

/**
 * Stateless singleton, so every caller shares one instance; it logs, shows a toast and kicks the
 * driver off.
 */
internal object HandleCommonBizAction: () -> Unit {

    override fun invoke() {
        dispatch()
    }

    /**
     * Logs the forced logout, shows the ticket-expired message and signs the driver out.
     */
    private fun dispatch() {
        NetLogger.info("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        // Needs NetLogger.context to be set before invoking, since the message is read from
        // resources.
        NetLogger.showToast(NetLogger.context.getString(R.string.driver_sdk_ticket_expired))
        LoginManager.getInstance().kickOff(null)
    }

}
