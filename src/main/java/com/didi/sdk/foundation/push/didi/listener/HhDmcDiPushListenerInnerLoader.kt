/*
 * Looks up DmcDiPushListener implementations through the ServiceLoader and adds them to the outer
 * HhDmcDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didichuxing.foundation.instancefactory.ServiceLoader

/**
 * 内部 loader
 */
internal class HhDmcDiPushListenerInnerLoader(private val outer: HhDmcDiPushListenerInner) :
        () -> Unit {

    override fun invoke() {
        loadListeners()
    }

    /**
     * 加载 Listener
     */
    fun loadListeners() {
        // DmcDiPushListenerInnerLoader loads the same service type, and only the holder that
        // receives the listeners differs.
        val listeners = ServiceLoader.load(DmcDiPushListener::class.java)
        outer.addListeners(listeners)
    }

}
