package com.didi.sdk.business.orderselector.time

/**
 * The time the selector compares the server's time stamps with.
 */
object ServerTimeHolder {

    /** Now, in seconds. */
    @JvmStatic
    fun serverTime(): Long = System.currentTimeMillis() / 1000
}
