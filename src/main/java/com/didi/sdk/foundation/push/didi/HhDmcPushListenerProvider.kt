/*
 * Singleton function object that builds a new HhDmcDiPushListenerInner on every call.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

internal object HhDmcPushListenerProvider : () -> HhDmcDiPushListenerInner {

    override fun invoke(): HhDmcDiPushListenerInner = HhDmcDiPushListenerInner()
}
