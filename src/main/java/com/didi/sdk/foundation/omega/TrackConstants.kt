/*
 * Holds static tracking constants: the app-name key, upload hosts and a virtual package name,
 * together with a client-id lookup.
 */
package com.didi.sdk.foundation.omega

import android.content.Context

class TrackConstants {

    companion object {

        /**
         * app名称，key
         */
        const val KEY_REAL_APP_PACKAGE_NAME = "s_app_name"

        @JvmStatic
        fun getGetTuiCid(context: Context): String? {
            return null
        }
        /**
         * MAS 信息上传地址
         */
        const val MAS_HOST = "mas.upload.example"

        /**
         * 服务器上传地址
         */
        const val OMEGA_HOST = "omega.upload.example"

        /**
         * 虚拟包名，用于统计
         */
        const val OMEGA_VIRTUAL_PACKAGE_NAME = "com.example.driver.fictitious"

    }

}
