/*
 * Supplies AppStateService on demand: each invoke() calls AppStateService.getInstance() again,
 * caching nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AppStateService

internal object SpiDepsApiAppStateLambda : () -> AppStateService {
    override fun invoke(): AppStateService {
        return AppStateService.getInstance()
    }
}
