/*
 * Routes JSON app pushes of the strive-failed data type, parsed whole, to onReceive; the data type
 * is final, so subclasses write only onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener.broadorder

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener

/**
 * JSON pushes: the driver did not get the order.
 */
abstract class AbsStriveFailedListener : HhAbsNormalDiPushListener(), DiPushListener {
    final override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq.value
}
