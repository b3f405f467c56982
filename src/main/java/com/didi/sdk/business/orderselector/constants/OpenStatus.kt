/*
 * Open status codes of the disallow info, matched against its status field.
 */
package com.didi.sdk.business.orderselector.constants

/**
 * Whether the selector is open ("status" of the disallow info).
 */
enum class OpenStatus(val code: Int) {
    OPEN(0),

    /** Closed for now; the header's end time says when it opens again. */
    CLOSED(1)
}
