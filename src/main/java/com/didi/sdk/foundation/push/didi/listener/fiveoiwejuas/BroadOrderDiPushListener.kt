/*
 * Base class for handlers of app push messages whose payload decodes as DriverNewOrderComingReq.
 * The message type, payload type and payload class are final here, so subclasses can only supply
 * the handling of the decoded message.
 */
package com.didi.sdk.foundation.push.didi.listener.fiveoiwejuas

import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 *  status：订单推荐（广播订单）
 */
abstract class BroadOrderDiPushListener : AbsNormalDiPushListener<DriverNewOrderComingReq>() {

    final override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeDriverNewOrderComingReq

    final override fun getPayloadMsgTypeClazz() = DriverNewOrderComingReq::class.java
}
