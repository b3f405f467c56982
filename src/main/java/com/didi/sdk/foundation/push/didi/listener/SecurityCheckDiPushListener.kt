/*
 * Fixes the message type, payload type and payload class for SecurityCommonClientCheckReq pushes;
 * being final, these overrides cannot be changed by subclasses.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.SecurityCommonClientCheckReq
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class SecurityCheckDiPushListener : AbsNormalDiPushListener<SecurityCommonClientCheckReq>() {

    /**
     * The same message type serves the pay and unified listeners, so the payload type below tells
     * these pushes apart.
     */
    final override fun getMsgTypeEnum(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum(): PushMessageType = PushMessageType.kPushMessageTypeSecurityCommonClientCheckReq

    final override fun getPayloadMsgTypeClazz(): Class<SecurityCommonClientCheckReq> = SecurityCommonClientCheckReq::class.java
}
