package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.serving.OrderServingService

/**
 * Shared supplier; each call asks OrderServingService.getInstance() again, nothing cached here.
 */
internal object SpiDepsApiOrderServingServiceLambda : () -> OrderServingService {
    override fun invoke(): OrderServingService {
        return OrderServingService.getInstance()
    }
}
