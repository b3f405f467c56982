/*
 * Turns a text into a fixed-length MD5 fingerprint written in hex, so equal texts always give
 * equal strings.
 */
package com.didi.sdk.tools.utils.hash

import java.security.MessageDigest

/**
 * Hashes of texts.
 */
object HashUtil {

    /** MD5 of the UTF-8 text as 32 lower-case hex digits; empty for null. */
    @JvmStatic
    fun hash(text: String?): String {
        if (text == null) return ""
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // "%02x" pads each byte to two digits, e.g. 10 gives "0a", and a negative byte such as -1
        // prints as "ff".
        return digest.joinToString("") { "%02x".format(it) }
    }
}
