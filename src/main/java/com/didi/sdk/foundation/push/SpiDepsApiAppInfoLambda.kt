/*
 * Supplies AppInfoService on demand: each invoke() calls AppInfoService.getInstance() again,
 * caching nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AppInfoService

internal object SpiDepsApiAppInfoLambda : () -> AppInfoService {
    override fun invoke(): AppInfoService {
        return AppInfoService.getInstance()
    }
}
