/*
 * Push listener contract: it receives a nullable raw message and names the one message type it
 * targets.
 */
package com.didi.sdk.business.api.push

import com.didichuxing.foundation.service.annotation.ServiceInterface

@ServiceInterface
interface CommonDiPushListener {
    fun onReceived(msg: String?)
    fun getTargetMsgType(): Int
}
