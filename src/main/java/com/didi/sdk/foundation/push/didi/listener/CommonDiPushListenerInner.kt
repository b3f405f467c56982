/*
 * Receives app push messages carrying a CommonMsgReq payload, takes its recommond type code and
 * message text, and hands the text to every registered CommonDiPushListener whose target type
 * equals that code. Listeners are loaded through ServiceLoader on a background scheduler when the
 * object is built, and callers can also add or remove them later. A message that arrives before
 * that loading finishes can find no match and is then only logged as a warning. All access to the
 * listener set holds the instance lock.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import com.didichuxing.foundation.instancefactory.ServiceLoader

class CommonDiPushListenerInner : AbsNormalDiPushListener<CommonMsgReq>() {

    /**
     * A set, so adding the same listener twice keeps a single entry; it is read and written only
     * while holding this object's lock.
     */
    private val listeners = mutableSetOf<CommonDiPushListener>()

    init {
        // register the available common push listeners off the constructor
        Schedulers.execute {
            addListeners(ServiceLoader.load(CommonDiPushListener::class.java))
        }
    }

    override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

    override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeCommonMsgReq

    override fun getPayloadMsgTypeClazz() = CommonMsgReq::class.java

    @Throws(java.lang.Exception::class)
    override fun onReceived(wire: Wire, msg: CommonMsgReq) {

        //处理公共消息
        Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE)?.let {
            // An absent type falls back to CommonMsgReq.DEFAULT_RECOMMOND_TYPE and an absent text
            // to an empty string.
            dispatch(it, Wire.get(msg.recommond_msg, ""))
        }
    }

    private fun dispatch(msgType: Int, msgContent: String?) {
        // Copies the matching listeners while holding the lock, so their callbacks run outside it
        // and may add or remove listeners without deadlock.
        val lst = synchronized(this) { listeners.filter { it.getTargetMsgType() == msgType } }
        if (lst.isNotEmpty()) {
            PushContext.Log.info(TAG, "common push msg: $msgType $msgContent")
            lst.forEach { it.onReceived(msgContent) }
        } else {
            PushContext.Log.warn(TAG, "No listener was found for common msg: $msgType")
        }
    }

    @Synchronized
    fun addListener(listener: CommonDiPushListener) {
        listeners += listener
    }

    @Synchronized
    fun removeListener(listener: CommonDiPushListener) {
        listeners -= listener
    }

    @Synchronized
    fun addListeners(listeners: Iterable<CommonDiPushListener>) {
        // Calling the synchronized addListener while already holding the same lock is fine because
        // JVM monitors are reentrant.
        listeners.forEach { addListener(it) }
    }

    companion object {
        private const val TAG = "CommonPushMsgReceiver"
    }
}
