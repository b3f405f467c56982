/*
 * Supplies the order-selector tab list, which holds only the HH_SELECTOR tab.
 */
package com.didi.sdk.business.orderselector

import com.didi.sdk.business.orderselector.constants.OrderTabType

class FlavorConfig {
    companion object {
        /**
         * 需要展示的tab列表
         */
        fun getTabs(): List<OrderTabType> {
            return listOf(OrderTabType.HH_SELECTOR)
        }
    }
}
