/*
 * Narrows JSON common-message pushes to recommend type 2 and hands only their recommend_msg object
 * to onReceive, in place of the base class's whole-object dispatch.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import org.json.JSONObject

/**
 * JSON pushes of marketing messages: common messages (CommonMsgReq) of recommend type
 * [RECOMMEND_TYPE], whose recommend_msg object is handed on.
 */
abstract class HhMarketingMsgDiPushListener : HhAbsNormalDiPushListener(), DiPushListener {

    companion object {
        const val RECOMMEND_TYPE = 2
    }

    final override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeCommonMsgReq.value

    final override fun dispatchMsg(msg: Any) {
        // A non-matching message type, or a payload that does not start with a brace, ends here; a
        // payload that starts with a brace but is not valid JSON makes the next line throw.
        val payload = payloadOf(msg as ByteArray, getHhPushDataType(), true) ?: return
        val data = JSONObject(String(payload, Charsets.UTF_8))
        // Trace: recommend_type 2 passes, while 3, or a missing field that optInt reads as 0, is
        // dropped; a missing recommend_msg reaches onReceive as null.
        if (data.optInt("recommend_type") == RECOMMEND_TYPE) {
            onReceive(data.optJSONObject("recommend_msg"))
        }
    }
}
