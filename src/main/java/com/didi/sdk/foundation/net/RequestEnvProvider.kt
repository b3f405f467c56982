/*
 * A file-private function object; each invocation returns RequestEnvService.getInstance()
 * directly.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.RequestEnvService

private object RequestEnvProvider : () -> RequestEnvService {

    override fun invoke(): RequestEnvService {
        return RequestEnvService.getInstance()
    }
}
