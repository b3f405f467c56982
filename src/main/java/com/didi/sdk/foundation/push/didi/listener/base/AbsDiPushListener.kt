/*
 * Bridges the connection's data callback to subclass handling. The message type comes from
 * getMsgTypeEnum, each received message is queued on the sequence scheduler, and dispatchMsg then
 * decodes it. payloadOf is the shared step that unwraps an app push's BinaryMsg and separates JSON
 * payloads from binary ones.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.tools.utils.Schedulers

/**
 * A receiver of one connection message type. Messages are handled one after another on the
 * sequence thread, off the connection's thread.
 */
abstract class AbsDiPushListener : AbsPushRcvDataListener() {

    abstract fun getMsgTypeEnum(): MsgType

    override fun getPushMsgType(): Int = getMsgTypeEnum().value

    override fun onPushData(msgType: Int, data: ByteArray) {
        Schedulers.executeSequencely(AbsDiPushListenerDispatchMsg1(this, data))
    }

    /**
     * Handles one message: the bytes the connection received.
     */
    @Throws(Exception::class)
    abstract fun dispatchMsg(msg: Any)

    companion object {

        /**
         * The payload of an app push message for the payload type, or null when the message is
         * of another type. A JSON payload (an object) is only for the JSON listeners.
         */
        @JvmStatic
        internal fun payloadOf(data: ByteArray, payloadType: Int, json: Boolean): ByteArray? {
            // Bytes that are not a valid BinaryMsg make this parse throw out of payloadOf.
            val msg = com.squareup.wire.Wire().parseFrom(data, com.didi.sdk.tpush.protobuf.BinaryMsg::class.java)
            // A missing type field reads as BinaryMsg's default type, so a message without a type
            // matches only when the payload type equals that default.
            if (com.squareup.wire.Wire.get(msg.type, com.didi.sdk.tpush.protobuf.BinaryMsg.DEFAULT_TYPE) != payloadType) {
                return null
            }
            // A message with no payload matches no listener.
            val payload = msg.payload?.toByteArray() ?: return null
            // JSON is recognised by the first byte alone: a payload starting with a brace counts
            // as JSON, and anything else, including an empty payload, counts as binary, so an
            // empty payload reaches only binary listeners.
            val isJson = payload.isNotEmpty() && payload[0] == '{'.code.toByte()
            return if (isJson == json) payload else null
        }
    }
}
