package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.WebPageService

/**
 * Shared supplier object; each call asks WebPageService.getInstance() again, nothing cached here.
 */
internal object SpiDepsApiWebServiceLambda : () -> WebPageService {
    override fun invoke(): WebPageService {
        return WebPageService.getInstance()
    }
}
