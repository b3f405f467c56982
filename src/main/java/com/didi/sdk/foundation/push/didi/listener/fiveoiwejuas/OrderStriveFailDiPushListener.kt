/*
 * Base class for handlers of app push messages carrying an OspreyOrderStriveFailReq payload. It
 * fixes the message type, payload type and decoding class as final overrides, so subclasses only
 * decide what to do with the decoded message.
 */
package com.didi.sdk.foundation.push.didi.listener.fiveoiwejuas

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveFailReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 *  status：推送抢单失败
 */
abstract class OrderStriveFailDiPushListener : AbsNormalDiPushListener<OspreyOrderStriveFailReq>() {

    final override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq

    final override fun getPayloadMsgTypeClazz() = OspreyOrderStriveFailReq::class.java

}
