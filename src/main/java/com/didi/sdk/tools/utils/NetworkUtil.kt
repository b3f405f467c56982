package com.didi.sdk.tools.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * The state of the device's network connection.
 */
object NetworkUtil {

    @Suppress("DEPRECATION")
    private fun activeInfo(context: Context?) =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    /** True while a network is connected. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = activeInfo(context)?.isConnected == true

    /** "WIFI", "MOBILE", another type name, or "NONE" without a connection. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        val info = activeInfo(context)
        if (info == null || !info.isConnected) return "NONE"
        return info.typeName?.uppercase() ?: "NONE"
    }
}
