package com.didi.sdk.business.orderselector.view

import androidx.fragment.app.Fragment
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment

/**
 * Creates the order list fragment for a tab type; returns null when no creator is registered.
 */
class OrderSelectorFragmentFactory {

    fun create(tabType: OrderTabType): InstantOrderWrapperFragment? {
        // A new fragment is built on every call, never reused.
        return factories[tabType]?.create()
    }

    /**
     * Built on first use: each tab type with its page's creator.
     */
    private val factories: Map<OrderTabType, InstantOrderWrapperCreator> by lazy {
        OrderSelectorFragmentFactoryFactories()
    }

    interface Creator {
        fun create(): Fragment
    }
}
