/*
 * The id is a random UUID with its four dashes removed, 32 hex characters; Kotlin's default lazy
 * is synchronized, so concurrent first calls share one id.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import java.util.UUID

/**
 * The id of this run of the app: made once when first asked for and kept until the process ends.
 */
object SessionIdUtils {

    private val sessionId: String by lazy { UUID.randomUUID().toString().replace("-", "") }

    @JvmStatic
    fun getSessionId(context: Context?): String = sessionId
}
