/*
 * Takes common push messages, reads recommend_type and the recommend_msg object from the JSON, and
 * passes the message body as a string to each listener whose target type matches. At construction
 * it gives Schedulers.executeSequencely two tasks: first registering with HhDispatcher, then a
 * loader that adds listeners. Callers can add or remove listeners at any time, and every access to
 * the set holds this instance's lock.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import org.json.JSONObject

class HhCommonDiPushListenerInner : HhAbsNormalDiPushListener() {

    companion object {

        private const val TAG = "HhCommonDiPushListenerInner"

    }

    /**
     * Being a set, it keeps only one entry when the same listener is added twice.
     */
    private val _listeners = mutableSetOf<CommonDiPushListener>()


    init {
        Schedulers.executeSequencely {
            HhDispatcher.instance.registerDataType(getHhPushDataType(), this)
        }
        // The listeners the registry lists come in through the loader.
        Schedulers.executeSequencely(HhCommonDiPushListenerInnerLoader(this))
    }

    override fun getHhPushDataType(): Int =
            PushMessageType.kPushMessageTypeCommonMsgReq.value


    override fun onReceive(data: JSONObject?) {
        if (data == null) {
            PushContext.logger.error(TAG, "illegal common hh-push msg.(empty recommend_type)")
            return
        }

        // optInt gives 0 when the key is missing or not a number, so such messages are dispatched
        // as type 0.
        val recommendType = data.optInt("recommend_type")
        // A recommend_msg that is missing or is not a JSON object (for example a plain string)
        // becomes null and is only logged.
        val recommendMsg = data.optJSONObject("recommend_msg")?.toString()

        if (recommendMsg != null) {
            dispatch(recommendType, recommendMsg)
        } else {
            PushContext.logger.error(TAG, "illegal common hh-push msg.(empty recommend_msg, which's recommend_type is $recommendType)")
        }
    }

    private fun dispatch(msgType: Int, msgContent: String) {
        // The matching listeners are copied under the lock and called after it is released, so a
        // callback can add or remove listeners. If none match, the list becomes null and an error
        // is logged.
        val listeners = synchronized(this) { _listeners.filter { it.getTargetMsgType() == msgType } }.takeIf { it.isNotEmpty() }

        if (listeners != null) {
            PushContext.logger.info(TAG, "common push msg: $msgType $msgContent")

            listeners.forEach {
                it.onReceived(msgContent)
            }
        } else {
            PushContext.logger.error(TAG, "No listener was found for common msg: $msgType")
        }
    }

    @Synchronized
    fun addListener(listener: CommonDiPushListener) {
        _listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: CommonDiPushListener) {
        _listeners.remove(listener)
    }

    /**
     * Holding the lock across the loop adds the whole batch before any dispatch can read the set.
     * The nested synchronized addListener re-enters the same lock.
     */
    @Synchronized
    fun addListeners(listeners: Iterable<CommonDiPushListener>) {
        listeners.forEach { addListener(it) }
    }

}
