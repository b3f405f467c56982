/*
 * Maps tab types to view-model creators. Only HH_SELECTOR is listed, and each invoke builds a new
 * InstantOrderListViewModelCreator.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

internal object OrderSelectorViewModelFactoryFactories : (() -> Map<OrderTabType, InstantOrderListViewModelCreator>) {

    override fun invoke(): Map<OrderTabType, InstantOrderListViewModelCreator> = mapOf(
        // HH-Selector
        OrderTabType.HH_SELECTOR to InstantOrderListViewModelCreator()
    )
}
