/*
 * Supplies DriverInfoService on demand: each invoke() calls DriverInfoService.getInstance() again,
 * caching nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.DriverInfoService

internal object SpiDepsApiDriverInfoLambda : () -> DriverInfoService {
    override fun invoke(): DriverInfoService {
        return DriverInfoService.getInstance()
    }
}
