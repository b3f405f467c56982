/*
 * A file-private function object; each call returns DeviceInfoService.getInstance() without
 * caching it.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DeviceInfoService

private object DeviceInfoProvider : () -> DeviceInfoService {

    override fun invoke(): DeviceInfoService =
        DeviceInfoService.getInstance()
}
