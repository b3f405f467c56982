package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.WebPageService

/**
 * Shared supplier object; each call asks WebService.getInstance() again, nothing cached here.
 */
internal object SpiDepsApiWebServiceLambda : () -> WebPageService {
    override fun invoke(): WebPageService {
        return WebPageService.getInstance()
    }
}
