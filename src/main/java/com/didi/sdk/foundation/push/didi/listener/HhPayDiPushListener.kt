/*
 * Ties JSON pushes of the payment data type to a listener and keeps the base class's dispatch, so
 * the whole parsed payload object reaches onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener

/**
 * JSON pushes of payment messages.
 */
abstract class HhPayDiPushListener : HhAbsNormalDiPushListener(), DiPushListener {
    final override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeDriverMsgPayReq.value
}
