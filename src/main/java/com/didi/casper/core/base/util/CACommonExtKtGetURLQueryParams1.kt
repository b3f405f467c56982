/*
 * Pairs a query parameter name with its decoded value from the held Uri, or null when the
 * parameter is absent.
 */
package com.didi.casper.core.base.util

import android.net.Uri

/**
 * getURLQueryParams
 */
internal class CACommonExtKtGetURLQueryParams1(private val parse: Uri) : (String) -> Pair<String, String?> {
    override fun invoke(it: String): Pair<String, String?> {
        return Pair(it, parse.getQueryParameter(it))
    }
}
