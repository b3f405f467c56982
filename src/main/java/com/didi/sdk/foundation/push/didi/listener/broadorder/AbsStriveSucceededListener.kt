/*
 * Routes JSON app pushes of the strive-success data type, parsed whole, to onReceive; the data
 * type is final, so subclasses write only onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener.broadorder

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener

/**
 * JSON pushes: the driver got the order.
 */
abstract class AbsStriveSucceededListener : HhAbsNormalDiPushListener(), DiPushListener {
    final override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq.value
}
