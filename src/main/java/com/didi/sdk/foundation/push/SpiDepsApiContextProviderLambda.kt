/*
 * Supplies ContextProviderService on demand: each invoke() calls
 * ContextProviderService.getInstance() again, caching nothing here.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ContextProviderService

internal object SpiDepsApiContextProviderLambda : () -> ContextProviderService {
    override fun invoke(): ContextProviderService {
        return ContextProviderService.getInstance()
    }
}
