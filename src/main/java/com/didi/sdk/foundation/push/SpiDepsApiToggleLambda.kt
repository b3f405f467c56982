/*
 * Supplies ToggleService on demand: each invoke() calls ToggleService.getInstance() again, caching
 * nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ToggleService

internal object SpiDepsApiToggleLambda : () -> ToggleService {
    override fun invoke(): ToggleService {
        return ToggleService.getInstance()
    }
}
