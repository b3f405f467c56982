/*
 * Debounces clicks with one timestamp shared by all callers. The no-argument form uses a 1000 ms
 * window.
 */
package com.didi.sdk.tools.utils

class DoubleClickUtil {
    companion object {
        private var sLastClickTime: Long = 0
        private const val CONSTANT_1000 = 1000

        @JvmStatic
        fun isFastDoubleClick(): Boolean {
            return isFastDoubleClick(CONSTANT_1000)
        }

        @JvmStatic
        fun isFastDoubleClick(timeLength: Int): Boolean {
            val time = System.currentTimeMillis()
            val timeD = time - sLastClickTime
            // A rejected click leaves the timestamp unchanged, so only accepted clicks restart the
            // window.
            if (0 < timeD && timeD < timeLength) {
                return true
            }
            sLastClickTime = time
            return false
        }
    }
}
