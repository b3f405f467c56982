/*
 * Decodes a non-JSON app push payload of the chosen type as UTF-8 text for onReceived.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.PushMessageType

/**
 * A receiver of an app push whose payload is text.
 */
abstract class AbsStringDiPushListener : AbsDiPushListener() {

    abstract fun getPayloadTypeEnum(): PushMessageType

    abstract fun onReceived(msg: String)

    override fun dispatchMsg(msg: Any) {
        // A payload starting with a brace never gets here, even if it is text; it goes to the JSON
        // listeners.
        val payload = payloadOf(msg as ByteArray, getPayloadTypeEnum().value, false) ?: return
        onReceived(String(payload, Charsets.UTF_8))
    }
}
