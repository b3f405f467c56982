/*
 * Reports arrival of app push messages to a message-monitor endpoint. generateKey binds the
 * listener to the app push message type through PushKey, and onReceive checks for the same type.
 * onReceive then decodes the raw bytes into a PushMsg with a shared Wire. If the message carries a
 * p_id, uploadPushId sends it, with the arrived state and the push token, in a request that has no
 * callback.
 */
package com.didi.sdk.foundation.push.didi.api

import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.push.PushBody
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.didichuxing.foundation.instancefactory.annotation.ServiceImpl
import com.squareup.wire.Wire

/**
 * Registered as a PushReceiveListener implementation through the ServiceImpl annotation.
 */
@ServiceImpl(PushReceiveListener::class)
class MsgGateUpload : PushKey, PushReceiveListener<ByteArrayPushResponse> {

    companion object {
        /**
         * One Wire instance, created on first use, is shared by every listener instance.
         */
        private val sWire: Wire by lazy {
            Wire()
        }
        // state reported to the monitor when a push message has arrived
        private const val MSG_ARRIVED_PASS = 3
    }

    override fun onReceive(response: ByteArrayPushResponse) {
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            // A malformed payload yields null instead of throwing, so that message is skipped.
            val pushMsg = runCatching {
                sWire.parseFrom(response.originData, PushMsg::class.java)
            }.getOrNull()
            // Messages without a p_id are not reported; the id is sent in its string form.
            if (pushMsg != null && pushMsg.p_id != null) {
                uploadPushId(pushMsg.p_id.toString())
            }
        }
    }

    private fun uploadPushId(pid: String) {
        NetClient.getInstance()
            .send(
                NetRequest.Builder()
                    .method(NetRequestType.GET)
                    .url(NetClient.getUrl(PushContext.baseUrl))
                    .path("/server/msgmonitor/update")
                    .body(
                        PushBody.Json.toBody(
                            mapOf(
                                "p_id" to pid,
                                "state" to MSG_ARRIVED_PASS,
                                "token" to PushClient.getClient().option.token
                            )
                        )
                    )
                    .build(),
                null
            )
    }

    override fun generateKey(): Long {
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value)
            .generateKey()
    }
}
