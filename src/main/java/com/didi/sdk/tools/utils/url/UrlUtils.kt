/*
 * Brings URLs to one spelling so that stored and incoming addresses can be compared as plain
 * strings.
 */
package com.didi.sdk.tools.utils.url

import android.net.Uri

/**
 * URL helpers.
 */
object UrlUtils {

    /**
     * The URL trimmed, with a scheme-relative address made https and the scheme and host in lower
     * case, so two spellings of one address compare equal.
     */
    @JvmStatic
    fun normalize(url: String?): String? {
        val trimmed = url?.trim() ?: return null
        val absolute = if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
        val uri = Uri.parse(absolute).normalizeScheme()
        // With no host, as in a mailto: address, only the lower-casing of the scheme by
        // normalizeScheme applies.
        val host = uri.host ?: return uri.toString()
        return uri.buildUpon().encodedAuthority(uri.encodedAuthority?.replace(host, host.lowercase())).build().toString()
    }
}
