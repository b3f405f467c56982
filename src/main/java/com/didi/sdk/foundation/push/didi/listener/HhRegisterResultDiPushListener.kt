/*
 * Shares the common-message data type with the marketing listener but picks out recommend type 3,
 * and hands the recommend_msg object to onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import org.json.JSONObject

/**
 * JSON pushes of the result of the driver's registration: common messages (CommonMsgReq) of
 * recommend type [RECOMMEND_TYPE], whose recommend_msg object is handed on.
 */
abstract class HhRegisterResultDiPushListener : HhAbsNormalDiPushListener(), DiPushListener {

    companion object {
        /**
         * This value must differ from the marketing listener's 2, since both read the same
         * common-message pushes and only this number tells them apart.
         */
        const val RECOMMEND_TYPE = 3
    }

    final override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeCommonMsgReq.value

    final override fun dispatchMsg(msg: Any) {
        val payload = payloadOf(msg as ByteArray, getHhPushDataType(), true) ?: return
        val data = JSONObject(String(payload, Charsets.UTF_8))
        // A recommend_type of 2, 0 or a missing field drops the message; only 3 goes on, with null
        // when recommend_msg is absent.
        if (data.optInt("recommend_type") == RECOMMEND_TYPE) {
            onReceive(data.optJSONObject("recommend_msg"))
        }
    }
}
