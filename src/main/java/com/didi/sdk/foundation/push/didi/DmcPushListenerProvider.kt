/*
 * Singleton function object returning a new DmcDiPushListenerInner each time it is invoked.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner

internal object DmcPushListenerProvider : () -> DmcDiPushListenerInner {
    override fun invoke(): DmcDiPushListenerInner = DmcDiPushListenerInner()
}
