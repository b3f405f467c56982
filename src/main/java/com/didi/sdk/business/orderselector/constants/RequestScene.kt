package com.didi.sdk.business.orderselector.constants

/**
 * Why a list request is sent; its value is the scene parameter the server gets.
 */
enum class RequestScene(val value: Int) {
    /** The page was opened. */
    FIRST_IN(1),

    /** The driver asked for it (pull, sort change, retry). */
    REFRESH_MANUAL(2),

    /** A timer or a failed grab asked for it. */
    REFRESH_AUTO(3)
}
