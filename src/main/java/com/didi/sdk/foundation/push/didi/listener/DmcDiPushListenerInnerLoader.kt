/*
 * Looks up DmcDiPushListener implementations through the foundation ServiceLoader and passes them
 * to the outer DmcDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didichuxing.foundation.instancefactory.ServiceLoader

/**
 * 内部 loader
 */
internal class DmcDiPushListenerInnerLoader(private val outer: DmcDiPushListenerInner) :
        () -> Unit {

    /**
     * Lets the loader act as a () -> Unit callback, and each call runs loadListeners again.
     */
    override fun invoke() {
        loadListeners()
    }

    /**
     * 加载 Listener
     */
    fun loadListeners() {
        val listeners = ServiceLoader.load(DmcDiPushListener::class.java)
        outer.addListeners(listeners)
    }

}
