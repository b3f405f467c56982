/*
 * Binds CdntSvrDownReq pushes to the kMsgTypeCdntSvrDownReq message type; final overrides stop
 * subclasses from changing these values.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.CdntSvrDownReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class CndtDiPushListener : AbsNormalDiPushListener<CdntSvrDownReq>() {

    final override fun getMsgTypeEnum(): MsgType = MsgType.kMsgTypeCdntSvrDownReq

    /**
     * Only this listener in the document leaves the payload type null.
     */
    final override fun getPayloadTypeEnum(): PushMessageType? = null

    final override fun getPayloadMsgTypeClazz(): Class<CdntSvrDownReq> = CdntSvrDownReq::class.java
}
