/*
 * Takes unified push messages and delivers each JSON payload, wrapped in a DmcMsg with the
 * listener, to the registered DmcDiPushListener instances. Listeners are stored under each of
 * their target message types, but onReceive does not read the keys: it merges every set and calls
 * each distinct listener once.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.dmc.model.DmcMsg
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import org.json.JSONObject

class HhDmcDiPushListenerInner : HhAbsNormalDiPushListener() {
    companion object {
        private const val TAG = "HhDmcDiPushListenerInner"
    }

    /**
     * A listener with several target types appears in several of these sets.
     */
    private val _listeners = ArrayMap<Int, MutableSet<DmcDiPushListener<*>>>()

    init {
        Schedulers.executeSequencely {
            HhDispatcher.instance.registerDataType(getHhPushDataType(), this)
        }
        // The listeners the registry lists come in through the loader.
        Schedulers.executeSequencely(HhDmcDiPushListenerInnerLoader(this))
    }

    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeUnifyReq.value

    override fun onReceive(data: JSONObject?) {
        // A null payload is dropped without logging.
        if (data == null) return

        // LinkedHashSet removes listeners stored under more than one type and keeps first-seen
        // order. The copy is made under the lock so callbacks run unlocked.
        val targets = synchronized(this) {
            _listeners.values.flatMapTo(LinkedHashSet<DmcDiPushListener<*>>()) { it }
        }
        targets.forEach { performDispatchDmcMsg(it, data) }
    }

    /**
     * The type parameter binds the listener's own type, so DmcMsg and onReceived agree. Each
     * exception is caught here, so one failing listener does not stop the rest.
     */
    private fun <T> performDispatchDmcMsg(listener: DmcDiPushListener<T>, json: JSONObject) {
        try {
            listener.onReceived(DmcMsg(json, listener))
        } catch (exception: Exception) {
            PushContext.logger.error(TAG, "Failed to parse dmc msg body. ${exception.localizedMessage}")
        }
    }

    @Synchronized
    fun addListener(listener: DmcDiPushListener<*>) {
        listener.getTargetMsgTypes().forEach {
            _listeners.apply {
                getOrPut(it) { mutableSetOf() }.apply {
                    add(listener)
                }
            }
        }
    }

    @Synchronized
    fun addListeners(handlers: Iterable<DmcDiPushListener<*>>) {
        handlers.forEach { addListener(it) }
    }

    @Synchronized
    fun removeListener(listener: DmcDiPushListener<*>) {
        listener.getTargetMsgTypes().forEach {
            // Sets left empty stay in the map.
            _listeners[it]?.remove(listener)
        }
    }


}
