/*
 * Supplies ActivityService on demand: each invoke() calls ActivityService.getInstance() again,
 * caching nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ActivityService

internal object SpiDepsApiActivityServiceLambda : () -> ActivityService {
    override fun invoke(): ActivityService {
        return ActivityService.getInstance()
    }
}
