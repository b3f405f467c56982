/*
 * Private function object that calls getContext on the provider instance captured when the object
 * initializes.
 */
package com.didi.sdk.foundation.tools

import com.didi.sdk.business.api.ContextProviderService
import android.content.Context

@Suppress("ObjectPropertyName")
private object BroadcastUtilAppContext : () -> Context by ContextProviderService.getInstance()::getContext
