/*
 * Base class for handlers of app push messages carrying an OspreyOrderStriveSuccReq payload. It
 * fixes the message type, payload type and decoding class as final overrides, so subclasses only
 * decide what to do with the decoded message.
 */
package com.didi.sdk.foundation.push.didi.listener.fiveoiwejuas

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveSuccReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 *  status：推送抢单成功
 */
abstract class OrderStriveSucceedDiPushListener : AbsNormalDiPushListener<OspreyOrderStriveSuccReq>() {

    final override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq

    final override fun getPayloadMsgTypeClazz() = OspreyOrderStriveSuccReq::class.java

}
