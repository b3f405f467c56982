/*
 * Service interface that is told when push starts and whether it starts offline.
 */
package com.didi.sdk.business.api.push

import com.didichuxing.foundation.service.annotation.ServiceInterface

@ServiceInterface
interface OnStartPushListener {
    fun onStartPush(isOffline: Boolean)
}
