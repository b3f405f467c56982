/*
 * A file-private function object; each invocation fetches LocationService.getInstance() afresh and
 * keeps nothing.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LocationService

private object LocationProvider : () -> LocationService {

    override fun invoke(): LocationService {
        return LocationService.getInstance()
    }
}
