/*
 * Supplies PageJumpService on demand: each invoke() calls PageJumpService.getInstance() again,
 * caching nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.PageJumpService

internal object SpiDepsApiPageNavigatorLambda : () -> PageJumpService {
    override fun invoke(): PageJumpService {
        return PageJumpService.getInstance()
    }
}
