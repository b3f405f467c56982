package com.didi.sdk.foundation.tools

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The application for the foundation tools. It is set by [init] at start; before that the
 * process's current application is used.
 */
@SuppressLint("StaticFieldLeak")
object GlobalContext {

    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application {
        return application ?: currentApplication().also { application = it }
    }

    @JvmStatic
    val context: Context
        get() = getApplication()

    @JvmStatic
    fun getPackageName(): String = getApplication().packageName

    @JvmStatic
    val isDebuggable: Boolean
        get() = getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    private fun currentApplication(): Application {
        val activityThread = Class.forName("android.app.ActivityThread")
        return activityThread.getMethod("currentApplication").invoke(null) as Application
    }
}
