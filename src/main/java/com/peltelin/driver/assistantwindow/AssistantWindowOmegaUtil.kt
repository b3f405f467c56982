/*
 * Groups dock tracking hooks in a companion object with @JvmStatic, so Java callers invoke them
 * without an instance.
 */
package com.peltelin.driver.assistantwindow

class AssistantWindowOmegaUtil {
    companion object {
        // 悬浮球展现埋点（空实现，不上报）
        @JvmStatic
        fun trackDockSw(page: String, dock_status: String) {
        }

        // 悬浮球点击埋点（空实现，不上报）
        @JvmStatic
        fun trackDockCk(page: String, dock_status: String) {
        }
    }

}
