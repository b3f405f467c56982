/*
 * Supplies RequestEnvService on demand: each invoke() calls RequestEnvService.getInstance() again,
 * caching nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.RequestEnvService

internal object SpiDepsApiRequestEnvLambda : () -> RequestEnvService {
    override fun invoke(): RequestEnvService {
        return RequestEnvService.getInstance()
    }
}
