/*
 * Invoking this file-private function object returns DriverInfoService.getInstance(), fetched on
 * every call.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DriverInfoService

private object PassportProvider : () -> DriverInfoService {

    override fun invoke(): DriverInfoService =
        DriverInfoService.getInstance()
}
