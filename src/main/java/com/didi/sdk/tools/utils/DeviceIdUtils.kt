package com.didi.sdk.tools.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device id the app sends: the Android id of this device and user.
 */
object DeviceIdUtils {

    object Generator {
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getDeviceId(context: Context?): String {
            if (context == null) return ""
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
    }
}
