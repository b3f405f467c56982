/*
 * Gives this storage package static access to the host application and to debug and warning
 * logging, both taken from singleton services of the business API.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.ContextProviderService

class SpiDepsApi {
    companion object {
        @JvmStatic
        fun getApp(): Application {
            return ContextProviderService.getInstance().app
        }
        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            ApiLogger.getInstance().debug(msg)
        }
        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            ApiLogger.getInstance().warning(msg, throwable)
        }
    }
}
