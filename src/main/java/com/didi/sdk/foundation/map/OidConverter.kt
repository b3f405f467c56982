/*
 * Trims an order id and turns null into an empty string.
 */
package com.didi.sdk.foundation.map

/**
 * The order id as the place search page takes it: never null, without spaces around it.
 */
internal object OidConverter {

    /**
     * For example, " 42 " becomes "42", and null becomes "".
     */
    @JvmStatic
    fun convert(oid: String?): String = oid?.trim() ?: ""
}
