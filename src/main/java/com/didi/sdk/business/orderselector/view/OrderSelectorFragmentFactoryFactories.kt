/*
 * Maps tab types to fragment creators. Only HH_SELECTOR is listed, with a new
 * InstantOrderWrapperCreator built on each invoke.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

internal object OrderSelectorFragmentFactoryFactories :
    (() -> Map<OrderTabType, InstantOrderWrapperCreator>) {

    override fun invoke(): Map<OrderTabType, InstantOrderWrapperCreator> = mapOf(
        OrderTabType.HH_SELECTOR to InstantOrderWrapperCreator()
    )
}
