/*
 * Writes every push log line at info level under one Android log tag.
 */
package com.didi.sdk.foundation.push.util

import android.util.Log

/**
 * Log output of the push part.
 */
object PushLogger {

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i("DiPush", tag + msg)
    }
}
