/*
 * Supplies OnlineStateService on demand: each invoke() calls OnlineStateService.getInstance()
 * again, caching nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.OnlineStateService

internal object SpiDepsApiOnlineStateLambda : () -> OnlineStateService {
    override fun invoke(): OnlineStateService {
        return OnlineStateService.getInstance()
    }
}
