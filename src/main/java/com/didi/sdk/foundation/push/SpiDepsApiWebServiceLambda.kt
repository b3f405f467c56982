package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.WebService

/**
 * Shared supplier object; each call asks WebService.getInstance() again, nothing cached here.
 */
internal object SpiDepsApiWebServiceLambda : () -> WebService {
    override fun invoke(): WebService {
        return WebService.getInstance()
    }
}
