/*
 * Lazily reads the app name from AppInfoService on first access, then reuses it.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppInfoService

internal val PERMISSION_APP_NAME: String by lazy {
    AppInfoService.getInstance().appName
}
