/*
 * Looks up the creator for a tab and lets it build or fetch the view model in the owner's store. A
 * tab with no creator yields null.
 */
package com.didi.sdk.business.orderselector.view

import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListViewModel

/**
 * Gives the view model of a tab, kept by the owner (the selector page), so the page and the tab's
 * list share it; null for a tab without one.
 */
class OrderSelectorViewModelFactory {

    private val creators = OrderSelectorViewModelFactoryFactories()

    fun create(type: OrderTabType, owner: ViewModelStoreOwner): InstantOrderListViewModel? =
        creators[type]?.create(owner)

    interface Creator {
        fun create(owner: ViewModelStoreOwner): InstantOrderListViewModel
    }
}
