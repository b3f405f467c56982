package com.didi.sdk.tools.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

/**
 * The installed app's version, read from the package manager.
 */
object AppUtil {

    object Version {
        private fun info(context: Context): PackageInfo? =
            runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()

        /** The version name, or "" when the package cannot be read. */
        @JvmStatic
        fun getName(context: Context): String = info(context)?.versionName ?: ""

        /** The version code, or 0 when the package cannot be read. */
        @JvmStatic
        fun getCode(context: Context): Long {
            val info = info(context) ?: return 0L
            return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        }
    }
}
