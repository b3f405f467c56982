/*
 * A file-private function object; each invocation returns ContextProviderService.getInstance(),
 * with no caching here.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.ContextProviderService

private object ContextProvider : () -> ContextProviderService {

    override fun invoke(): ContextProviderService {
        return ContextProviderService.getInstance()
    }
}
