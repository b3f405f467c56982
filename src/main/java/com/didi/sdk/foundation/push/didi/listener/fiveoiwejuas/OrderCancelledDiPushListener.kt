/*
 * Base class for handlers of app push messages whose payload is DriverOrderCancelledReq. The
 * message type, payload type and decoding class are sealed with final, leaving subclasses to
 * handle only the decoded cancellation message.
 */
package com.didi.sdk.foundation.push.didi.listener.fiveoiwejuas

import com.didi.sdk.foundation.protobuf.DriverOrderCancelledReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class OrderCancelledDiPushListener : AbsNormalDiPushListener<DriverOrderCancelledReq>() {

    final override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeDriverOrderCancelledReq

    final override fun getPayloadMsgTypeClazz() = DriverOrderCancelledReq::class.java
}
