/*
 * Private function object that calls isDebuggable on the provider instance captured at object
 * initialization.
 */
package com.didi.sdk.foundation.tools

import com.didi.sdk.business.api.ContextProviderService

@Suppress("ObjectPropertyName")
private object BroadcastUtilIsDebuggable : () -> Boolean by ContextProviderService.getInstance()::isDebuggable
