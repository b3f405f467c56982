/*
 * Turns a string resource id into text; ids of zero or below give an empty string.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ContextProviderService

internal fun Int.getAsString(): String {
    if (this <= 0) {
        return ""
    }
    val context = ContextProviderService.getInstance().getAppContext()
    return context.getString(this)
}
