/*
 * Singleton function object that builds a new HhCommonDiPushListenerInner on every call.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

internal object HhCommonPushListenerProvider : () -> HhCommonDiPushListenerInner {
    override fun invoke(): HhCommonDiPushListenerInner = HhCommonDiPushListenerInner()
}
