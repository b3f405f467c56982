package com.didi.sdk.business.orderselector.utils

import com.didi.sdk.business.orderselector.time.ServerTimeHolder

/**
 * The selector's clock: the time the server's time stamps (in seconds) are compared with.
 */
object OrderSelectorTimeUtil {

    /** Now, in seconds. */
    @JvmStatic
    fun currentTime(): Long = ServerTimeHolder.serverTime()
}
