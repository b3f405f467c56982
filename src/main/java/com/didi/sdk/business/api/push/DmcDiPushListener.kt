/*
 * Generic push listener contract: it receives typed DmcMsg payloads and lists, as an int array,
 * every message type it wants.
 */
package com.didi.sdk.business.api.push

import com.didi.sdk.business.api.dmc.model.DmcMsg
import com.didichuxing.foundation.service.annotation.ServiceInterface

@ServiceInterface
interface DmcDiPushListener<T> {
    fun onReceived(dmcMsg: DmcMsg<T>)

    fun getTargetMsgTypes(): IntArray
}
