/*
 * Function object that passes one message to a listener's dispatchMsg and catches any Exception,
 * logging it as a warning instead of letting it escape the thread running it.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.push.PushContext

internal class AbsDiPushListenerDispatchMsg1 (private val listener: AbsDiPushListener, private val msg: Any) : () -> Unit {

    override fun invoke() {
        try {
            listener.dispatchMsg(msg)
        } catch (e: Exception) {
            PushContext.Log.warn("AbsDiPushListener -> ", "Exception is handling push. " + e.localizedMessage)
        }
    }
}
