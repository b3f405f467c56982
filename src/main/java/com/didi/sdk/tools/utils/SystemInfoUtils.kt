package com.didi.sdk.tools.utils

import android.os.Build

/**
 * The system the app runs on: "Android <release>/<API level>/<maker> <model>".
 */
object SystemInfoUtils {
    @JvmStatic
    fun getSystemInfo(): String =
        "Android ${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT}/${Build.MANUFACTURER} ${Build.MODEL}"
}
