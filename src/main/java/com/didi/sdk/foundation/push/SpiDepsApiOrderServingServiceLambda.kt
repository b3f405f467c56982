package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.serving.ServingService

/**
 * Shared supplier; each call asks ServingService.getInstance() again, nothing cached here.
 */
internal object SpiDepsApiOrderServingServiceLambda : () -> ServingService {
    override fun invoke(): ServingService {
        return ServingService.getInstance()
    }
}
