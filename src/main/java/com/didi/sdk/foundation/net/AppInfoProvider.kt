/*
 * A file-private function object that returns AppInfoService.getInstance() when invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.AppInfoService

private object AppInfoProvider : () -> AppInfoService {

    override fun invoke(): AppInfoService =
        AppInfoService.getInstance()
}
