// PROVISIONAL: owned by svcb
package com.didi.sdk.foundation.tools

/** Sends the action as an in-process broadcast. */
fun sendAction(action: String) = Constants.sendBroadcast(action)
