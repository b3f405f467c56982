/*
 * Singleton function object that builds a new CommonDiPushListenerInner on every call.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

internal object CommonPushListenerProvider : () -> CommonDiPushListenerInner {
    override fun invoke(): CommonDiPushListenerInner = CommonDiPushListenerInner()
}
