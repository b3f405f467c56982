/*
 * Cancels a RequestHandler's work: the handler's cancelled flag gates the body, which clears its
 * stored callbacks and cancels its four network callbacks through the shared NetClient instance.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.NetClient

import kotlin.jvm.functions.Function0

internal class CancelRequestAction(
    private val handler: HomeRepository.RequestHandler
) : Function0<Unit> {

    override fun invoke() {
        // Only the first call marks the handler cancelled and drops its pending requests
        if (!handler.cancelled(handler).get()) {
            handler.cancelled(handler).set(true)
            handler.cancelCallbacks(handler, null)
            // The header, hot map, location and reward callbacks are each taken from the handler
            // and passed to NetClient's cancel.
            NetClient.getInstance().cancel(handler.headerInfoCallback(handler))
            NetClient.getInstance().cancel(handler.hotMapInfoCallback(handler))
            NetClient.getInstance().cancel(handler.locInfoCallback(handler))
            NetClient.getInstance().cancel(handler.rewardInfoCallback(handler))
        }
    }
}
