/*
 * Supplies ConfigService on demand: each invoke() calls ConfigService.getInstance() again, caching
 * nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ConfigService

internal object SpiDepsApiConfigInfoLambda : () -> ConfigService {
    override fun invoke(): ConfigService {
        return ConfigService.getInstance()
    }
}
