/*
 * Gives the request extras as a single timestamp entry: the current time in milliseconds, as text.
 */
package com.didi.sdk.business.config.api

/**
 * Extras that date a config request, so the server can tell a fresh request from a replayed one.
 */
internal object RequestSigner {

    fun sign(): Map<String, String> = mapOf("timestamp" to System.currentTimeMillis().toString())
}
