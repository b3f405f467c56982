/*
 * Base for listeners that receive IM pushes as strings, pinned to the app push message request
 * type and the IM payload type.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsStringDiPushListener

abstract class IMDiPushListener : AbsStringDiPushListener() {

    /**
     * These overrides are final, so subclasses cannot change this routing.
     */
    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeIM
    }
}
