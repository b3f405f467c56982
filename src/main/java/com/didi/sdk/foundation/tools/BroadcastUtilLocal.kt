/*
 * Private function object that looks up the LocalBroadcastManager for GlobalContext.context again
 * on every invocation.
 */
package com.didi.sdk.foundation.tools

import androidx.localbroadcastmanager.content.LocalBroadcastManager

@Suppress("ObjectPropertyName")
private object BroadcastUtilLocal : () -> LocalBroadcastManager by {
    LocalBroadcastManager.getInstance(GlobalContext.context)
}
