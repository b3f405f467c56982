/*
 * Exposes two static tracking hooks in a companion object, marked @JvmStatic so Java code calls
 * them on the class directly; each takes only Boolean flags and returns nothing.
 */
package com.didi.sdk.business.broadorder.track

import kotlin.jvm.JvmStatic

/**
 * 一键/听单浮层-埋点
 */
class BroadOrderTechOmegaUtil {
    
    companion object {
        /**
         * 一键/听单浮层无听单状态
         */

        @JvmStatic
        fun techTrackBroadOrderShown(isOpenFromBackground: Boolean) {

        }

        /**
         * 拉单成功次数
         */
        @JvmStatic
        fun techTrackPullOrderSucceed(isFloatWindowVisible: Boolean, isAppBackGround: Boolean) {

        }

    }
}
