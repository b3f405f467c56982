// PROVISIONAL: owned by svcb
package com.didi.sdk.tools.utils

/**
 * The current time.
 */
object TimeUtil {

    /** Milliseconds since the epoch. */
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()
}
