/*
 * Fixes the connection message type to app push messages, keeps only JSON payloads of the
 * subclass's data type, and parses them into a JSONObject.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import org.json.JSONObject

/**
 * A receiver of app pushes with a JSON payload of one data type (a PushMessageType value).
 */
abstract class HhAbsNormalDiPushListener : AbsDiPushListener() {

    abstract fun getHhPushDataType(): Int

    abstract fun onReceive(data: JSONObject?)

    final override fun getMsgTypeEnum(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    override fun dispatchMsg(msg: Any) {
        val payload = payloadOf(msg as ByteArray, getHhPushDataType(), true) ?: return
        // Text that starts with a brace but is not valid JSON makes JSONObject throw, and
        // onReceive is not called.
        onReceive(JSONObject(String(payload, Charsets.UTF_8)))
    }
}
