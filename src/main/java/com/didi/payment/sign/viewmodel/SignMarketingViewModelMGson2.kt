/*
 * Creates a fresh Gson instance with default settings on each call.
 */
package com.didi.payment.sign.viewmodel

import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

internal object SignMarketingViewModelMGson2 : Lambda<Gson>(0), () -> Gson {

    override fun invoke(): Gson {
        return Gson()
    }
}
