/*
 * Hands out the application from ContextProviderService's instance, asked again on every call and
 * never cached here. context is that same application, so it never holds an activity.
 */
package com.didi.sdk.foundation.tools

import android.app.Application
import android.content.Context
import com.didi.sdk.business.api.ContextProviderService

/**
 * The application for the foundation tools: the one the app's context service holds.
 */
object GlobalContext {

    @JvmStatic
    fun getApplication(): Application = ContextProviderService.getInstance().application

    @JvmStatic
    val context: Context
        get() = getApplication()

    @JvmStatic
    fun getPackageName(): String = getApplication().packageName

    @JvmStatic
    val isDebuggable: Boolean
        get() = ContextProviderService.getInstance().isDebuggable
}
