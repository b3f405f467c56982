/*
 * Routes UnifyReq pushes to DmcDiPushListener instances chosen by the request's id. Listeners
 * found through ServiceLoader when this object is built, and any passed to addListener or
 * addListeners, are filed under every message type their getTargetMsgTypes returns; removeListener
 * takes them out of those sets. onReceived copies the set for msg.id under the instance monitor,
 * then gives each listener its own DmcMsg built from the request and that listener. All
 * registration methods and the copy step lock the same object, so a batch registration is never
 * seen half done by a dispatch.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.dmc.model.DmcMsg
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.foundation.push.util.PushLogger
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import com.didichuxing.foundation.instancefactory.ServiceLoader

internal class DmcDiPushListenerInner : AbsNormalDiPushListener<UnifyReq>() {

    companion object {
        private const val TAG = "DmcDiPushListenerInner"
    }

    /**
     * Maps a target message type to the listeners wanting it; one listener sits in one set per
     * type it targets, and the set ignores repeated adds.
     */
    private val listeners = ArrayMap<Int, MutableSet<DmcDiPushListener<*>>>()

    /**
     * A push arriving before this task runs finds no entry and is only logged.
     */
    init {
        // Registered listeners are collected off the calling thread.
        Schedulers.executeSequencely {
            addListeners(ServiceLoader.load(DmcDiPushListener::class.java))
        }
    }

    override fun getMsgTypeEnum(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    override fun getPayloadTypeEnum(): PushMessageType = PushMessageType.kPushMessageTypeUnifyReq

    override fun getPayloadMsgTypeClazz(): Class<UnifyReq> = UnifyReq::class.java

    override fun onReceived(wire: Wire, msg: UnifyReq) {
        // Copied under the lock shared with registration; the listeners are called outside it.
        val typedListeners = synchronized(this) { listeners[msg.id]?.toList() }
        // The log runs only when the map has no entry for the id; an emptied set yields an empty
        // list, forEach returns Unit, and nothing is logged.
        typedListeners?.forEach {
            performDispatchDmcMsg(it, msg)
        } ?: PushLogger.log(TAG, "No listener was found for dmc msg: ${msg.id}")
    }

    /**
     * The type parameter captures the listener's star-projected type so DmcMsg(req, listener)
     * type-checks; a thrown Exception is logged and swallowed, so later listeners still run.
     */
    private fun <T> performDispatchDmcMsg(listener: DmcDiPushListener<T>, req: UnifyReq) {
        try {
            listener.onReceived(DmcMsg(req, listener))
        } catch (e: Exception) {
            PushLogger.log(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

    @Synchronized
    internal fun addListener(listener: DmcDiPushListener<*>) {
        // A null list registers the listener under no type.
        listener.getTargetMsgTypes()?.forEach {
            listeners.getOrPut(it) { mutableSetOf() }.add(listener)
        }
    }

    @Synchronized
    internal fun addListeners(handlers: Iterable<DmcDiPushListener<*>>) {
        handlers.forEach {
            // The monitor is re-entrant, so this nested synchronized call does not block.
            addListener(it)
        }
    }

    @Synchronized
    internal fun removeListener(listener: DmcDiPushListener<*>) {
        listener.getTargetMsgTypes().forEach {
            // Sets left empty stay in the map.
            listeners[it]?.remove(listener)
        }
    }
}
