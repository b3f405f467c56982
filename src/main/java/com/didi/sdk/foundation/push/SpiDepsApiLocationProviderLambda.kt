/*
 * Supplies LocationService on demand: each invoke() calls LocationService.getInstance() again,
 * caching nothing.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.LocationService

internal object SpiDepsApiLocationProviderLambda : () -> LocationService {
    override fun invoke(): LocationService {
        return LocationService.getInstance()
    }
}
