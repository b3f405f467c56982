package com.didi.sdk.tools.utils

import android.content.Context
import java.util.UUID

/**
 * One session id per run of the app, made on first use.
 */
object SessionIdUtils {

    private val sessionId: String by lazy { UUID.randomUUID().toString().replace("-", "") }

    @JvmStatic
    fun getSessionId(context: Context?): String? = sessionId
}
