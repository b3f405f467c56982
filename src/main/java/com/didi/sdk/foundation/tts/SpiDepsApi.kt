/*
 * Exposes static entry points, callable from Java without the Companion qualifier, that forward to
 * service singletons: the application context, login-state listener registration, and debug and
 * warning logging.
 */
package com.didi.sdk.foundation.tts

import android.content.Context
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider

class SpiDepsApi {
    companion object {

        @JvmStatic
        fun getAppContext(): Context = ContextProviderService.getInstance().appContext

        @JvmStatic
        fun addLoginStateChangedListener(listener: DriverInfoServiceProvider.LoginStateChangedListener) {
            DriverInfoService.getInstance().addLoginStateChangedListener(listener)
        }

        /**
         * JvmOverloads generates a Java overload that takes only the message, with throwable
         * defaulting to null.
         */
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
