/*
 * Keeps a registry from JSON push data type to its listeners, shared through one lazily made
 * instance; registering adds to a per-type set, and listenersOf reads that set back, or an empty
 * set for an unknown type.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Which JSON push data types the app takes, and by which listeners.
 */
class HhDispatcher private constructor() {

    private val listeners = ConcurrentHashMap<Int, MutableSet<HhAbsNormalDiPushListener>>()

    fun registerDataType(dataType: Int, listener: HhAbsNormalDiPushListener) {
        // A listener registered twice for one type is kept once; the same listener may sit under
        // several types.
        listeners.getOrPut(dataType) { CopyOnWriteArraySet() }.add(listener)
    }

    fun unregisterDataType(dataType: Int, listener: HhAbsNormalDiPushListener) {
        // The type's set stays in the map even when it becomes empty; an unknown type does
        // nothing.
        listeners[dataType]?.remove(listener)
    }

    /** The listeners of a data type. */
    fun listenersOf(dataType: Int): Set<HhAbsNormalDiPushListener> = listeners[dataType] ?: emptySet()

    companion object {
        @JvmStatic
        val instance: HhDispatcher by lazy { HhDispatcher() }
    }
}
