/*
 * Errno values the selector page tells apart, each kept with its numeric code for matching against
 * an answer's errno.
 */
package com.didi.sdk.business.orderselector.constants

/**
 * The errno values of the selector's answers that the page tells apart.
 */
enum class ErrorCode(val code: Int) {
    SUCCESS(0),

    /** Selecting orders is not allowed now; the answer carries the disallow info. */
    DISALLOW(505120),

    /** The driver must go offline first; the answer carries the online status response. */
    START_OFF_INTERCEPT(505121)
}
