/*
 * Application Resources, fetched from the app context on first access and then reused.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.ContextProviderService

internal val PERMISSION_RESOURCES: Resources by lazy {
    ContextProviderService.getInstance().appContext.resources
}
