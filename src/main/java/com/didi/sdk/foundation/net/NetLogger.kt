/*
 * Because of @JvmStatic, Java callers reach these members as static calls. Messages go to logcat
 * under a single tag.
 */
package com.didi.sdk.foundation.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.didi.sdk.business.api.ContextProviderService

/**
 * Log and toast output of the net layer.
 */
object NetLogger {

    private const val TAG = "NetClient"

    /**
     * The application context, for the net layer's texts.
     */
    @JvmStatic
    val context: Context
        get() = ContextProviderService.getInstance().getAppContext()

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    /**
     * Shows the text on the main thread, whatever thread calls.
     */
    @JvmStatic
    fun showToast(msg: String) {
        // A toast needs a looper thread, so the text is posted to the main looper instead of being
        // shown on the calling thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
