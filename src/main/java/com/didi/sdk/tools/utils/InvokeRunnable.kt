/*
 * Wraps a Kotlin lambda as a Runnable that runs it and discards its result.
 */
package com.didi.sdk.tools.utils

class InvokeRunnable(private val block: () -> Any?) : Runnable {
    override fun run() {
        block()
    }
}
