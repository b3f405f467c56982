/*
 * Turns links with the openbrowse scheme into an external view intent for the URL carried in their
 * uri query parameter. A single WebHandler is created lazily from WebHandlerFactory. Callers pass
 * either a string or a parsed Uri; the string overload parses it and then delegates to the Uri
 * overload. The boolean result tells the caller whether the link was taken, and each handled link
 * is logged through ApiLogger with the TAG prefix.
 */
package com.peltelin.driver.privacy

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.didi.sdk.business.api.ApiLogger
import com.peltelin.driver.other.privacy.WebHandlerFactory

/**
 * Privacy Protocol Manager
 */
object PrivacyProtocolManager {

    const val TAG = "PrivacyProtocolManager -> "

    val webHandler: WebHandler by lazy(WebHandlerFactory)

    /**
     * Opens the `uri` query parameter of `openbrowse` links in an external activity.
     */
    class WebHandler {

        // A null url or one that fails to parse returns false without touching the context.
        fun handleUrlLoading(context: Context, url: String?): Boolean {
            val uri = runCatching {
                url?.let { Uri.parse(it) }
            }.getOrNull()
            return if (uri != null) {
                handleUrlLoading(context, uri)
            } else false
        }

        fun handleUrlLoading(context: Context, uri: Uri?): Boolean {
            if (uri != null) {
                // Any other scheme, including a null scheme, falls through to false.
                val uriCandidate = if ("openbrowse" == uri.scheme) uri else null
                if (uriCandidate != null) {
                    val jumpUrl = uriCandidate.getQueryParameter("uri")?.takeIf { !it.isBlank() }
                    if (jumpUrl != null) {
                        log("handleUrlLoading url = $uri, jumpUrl = $jumpUrl")
                        val jumpUri = runCatching { Uri.parse(jumpUrl) }.getOrNull()
                        if (jumpUri != null) {
                            try {
                                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context
                                // that is not an activity.
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .setData(jumpUri)
                                )
                            } catch (e: ActivityNotFoundException) {
                                log("handleUrlLoading no activity for jumpUrl = $jumpUrl")
                            }
                            // Returns true even when no activity could open the link, so the
                            // caller treats it as consumed either way.
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    fun log(msg: String) {
        ApiLogger.getInstance().log(TAG, msg)
    }
}
