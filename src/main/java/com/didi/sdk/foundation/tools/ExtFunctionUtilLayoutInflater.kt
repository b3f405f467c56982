/*
 * Private function object that fetches the provider instance and builds a fresh LayoutInflater
 * from its context on every call.
 */
package com.didi.sdk.foundation.tools

import com.didi.sdk.business.api.ContextProviderService
import android.view.LayoutInflater

@Suppress("ObjectPropertyName")
private object ExtFunctionUtilLayoutInflater : () -> LayoutInflater by {
    LayoutInflater.from(ContextProviderService.getInstance().context)
}
