/*
 * Collects fixed defaults for the order selector: paging size and start index, sort type,
 * distance, passing and time limits, refresh and notice timings, two resource-backed texts and one
 * error number.
 */
package com.didi.sdk.business.orderselector.constants

import com.didi.sdk.business.orderselector.R
import com.didi.sdk.foundation.tools.toResString

class OrderSelectorConstants {
    companion object {
        // 查询条件不限
        const val DEFAULT_DISTANCE_LIMIT = -1

        // 默认的过路百分比
        const val DEFAULT_SELECTED_PASSING_DEGREE = 80

        // 分页加载列表时，每页条目的数量
        const val DEFAULT_PAGING_SIZE = 10

        // 排序类型，默认为0
        const val DEFAULT_ORDER_SORT_TYPE = 0

        // 加载下一页订单列表时，如果不求出当前已加载的总条数作为 startIndext，则默认值为0
        const val DEFAULT_PAGING_INDEX = 0

        // 系统关单提醒阈值
        const val CLOSE_ALERT_THRESHOLD_IN_SECOND = 0L

        // 修改送达时间时，与后台返回的 system_time 的差值
        const val DEFAULT_DIFF_ON_MODIFY_TIME = 5

        // 查询订单列表默认的预约时间范围
        const val DEFAULT_SELECTED_TIME_RANGE = 5

        // 抢单后弹窗自动消失的时间（数值单位：ms）
        const val GRAB_NOTICE_DURATION_IN_SECONDS = 3 * 1000

        // 自动刷新的时间间隔(数值单位：秒)
        const val AUTO_REFRESH_DURATION_IN_SECOND = 30L

        const val DEFAULT_PASSING_DEGREE_ON_NO_GRAB = 1800

        const val DEFAULT_RESERVE_TIME = 180L
        /**
         * Unlike the const values, these two are computed once, when the companion object is first
         * initialized, so they keep the text resolved at that moment.
         */
        val AUTO_REFRESH_DESC = R.string.auto_refresh_desc.toResString()
        val CLOSE_ALERT_DESC = R.string.order_selector_close_notice_desc.toResString()

        /**
         * Keeps error numbers in their own nested scope, apart from the defaults.
         */
        class ErrorNo {
            companion object {
                const val RESPONSE_ILLEGAL_RESERVE_ORDER_DETAIL = 505122
            }
        }
    }
}
