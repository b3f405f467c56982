/*
 * Looks up CommonDiPushListener implementations through the foundation ServiceLoader and passes
 * them to the outer CommonDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didichuxing.foundation.instancefactory.ServiceLoader

/**
 * Common Listener 内部 loader
 */
internal class CommonDiPushListenerInnerLoader(private val outer: CommonDiPushListenerInner) :
        () -> Unit {

    /**
     * Implementing () -> Unit lets the loader serve as a callback, and every invocation runs
     * loadListeners again.
     */
    override fun invoke() {
        loadListeners()
    }

    /**
     * 加载 Listener
     */
    fun loadListeners() {
        val listeners = ServiceLoader.load(CommonDiPushListener::class.java)
        outer.addListeners(listeners)
    }

}
