/*
 * Gathers the mode settings screen's error numbers, listen mode values, endpoint names, a
 * preference key and status bar helpers. The set and get endpoint names are fixed strings, while
 * the base URL is read from ApiUrls on every call. Both status bar helpers make the same
 * StatusBarUtil call with opposite colors and flags: white with false, then transparent with true.
 */
package com.didi.sdk.business.modesettings

import android.app.Activity
import com.peltelin.driver.util.ApiUrls
import com.peltelin.driver.util.StatusBarUtil

class ModeSettingsConstants {
    class ErrorNo {
        companion object {
            const val RESPONSE_MODE_SETTINGS_CONFLICT: Int = 22222

            // 当前时间无订单
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO: Int = 114111
        }
    }

    companion object {
        /**
         * LISTEN_MODE_INSTANT is 1 and LISTEN_MODE_ALL is 3, and no constant here holds the value
         * 2.
         */
        const val LISTEN_MODE_INSTANT: Int = 1

        const val LISTEN_MODE_ALL: Int = 3

        const val SHOULD_CHECK_LOC_PERMISSION_ON_CACHE_REFRESH_FAIL: Boolean = false

        @JvmStatic
        fun getApiUrl() = ApiUrls.getApiUrl()

        @JvmStatic
        fun getSetApiName(): String {
            return "dSetListenMode/index"
        }

        @JvmStatic
        fun getGetApiName(): String {
            return "dGetListenMode/index"
        }

        @JvmStatic
        fun adjustStatusBarStyle(activity: Activity) {
            StatusBarUtil.setStatusBarColor(
                activity,
                activity.resources.getColor(R.color.color_white),
                false,
            )
        }

        /**
         * Reverses adjustStatusBarStyle by passing a transparent color and true where that method
         * passes white and false.
         */
        @JvmStatic
        fun restoreStatusBarStyle(activity: Activity) {
            StatusBarUtil.setStatusBarColor(
                activity,
                activity.resources.getColor(android.R.color.transparent),
                true,
            )
        }

        const val DRIVER_ORDER_SETTINGS_PREFER_DISTANCE: String =
            "kfdriver_order_settings_prefer_distance"
    }
}
