/*
 * Looks up CommonDiPushListener implementations through the ServiceLoader and adds them to the
 * outer HhCommonDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didichuxing.foundation.instancefactory.ServiceLoader

/**
 * Common Listener 内部 loader
 */
internal class HhCommonDiPushListenerInnerLoader(private val outer: HhCommonDiPushListenerInner) :
        () -> Unit {

    override fun invoke() {
        loadListeners()
    }

    /**
     * 加载 Listener
     */
    fun loadListeners() {
        // CommonDiPushListenerInnerLoader loads the same service type, and only the holder that
        // receives the listeners differs.
        val listeners = ServiceLoader.load(CommonDiPushListener::class.java)
        outer.addListeners(listeners)
    }

}
