package com.didi.sdk.foundation.tools

@Suppress("ObjectPropertyName")
private object BroadcastUtilIsDebuggable : () -> Boolean by GlobalContext::isDebuggable
