/*
 * Base class for handlers of app push messages whose payload is OspreyOrderStrivedReq. The message
 * type, payload type and decoding class are final, so a subclass can only define how the decoded
 * message is handled.
 */
package com.didi.sdk.foundation.push.didi.listener.fiveoiwejuas

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OspreyOrderStrivedReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 *  status：推送抢单中
 */
abstract class OrderStrivenDiPushListener : AbsNormalDiPushListener<OspreyOrderStrivedReq>() {

    final override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeOspreyOrderStrivedReq

    final override fun getPayloadMsgTypeClazz() = OspreyOrderStrivedReq::class.java

}
