/*
 * Decodes a push into a generated Wire message class with one shared Wire instance, and hands both
 * the parser and the message to onReceived.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.squareup.wire.Message
import com.squareup.wire.Wire

/**
 * A receiver of one protobuf message: the payload of an app push of the payload type, or, where
 * there is no payload type, the whole connection message, parsed into T.
 */
abstract class AbsNormalDiPushListener<T : Message> : AbsDiPushListener() {

    abstract fun getPayloadTypeEnum(): PushMessageType?

    abstract fun getPayloadMsgTypeClazz(): Class<T>

    @Throws(Exception::class)
    abstract fun onReceived(wire: Wire, msg: T)

    override fun dispatchMsg(msg: Any) {
        val data = msg as ByteArray
        val payloadType = getPayloadTypeEnum()
        // Trace: with no payload type, the whole connection message is parsed as T; with one, a
        // non-matching type or a JSON payload returns before parsing, and otherwise only the
        // payload bytes are parsed.
        val body = if (payloadType == null) data else payloadOf(data, payloadType.value, false) ?: return
        onReceived(WIRE, WIRE.parseFrom(body, getPayloadMsgTypeClazz()))
    }

    companion object {
        /**
         * One Wire parser is shared by every subclass of this listener.
         */
        private val WIRE = Wire()
    }
}
