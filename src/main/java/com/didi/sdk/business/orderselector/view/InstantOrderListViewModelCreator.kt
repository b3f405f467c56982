/*
 * Plugs the instant order list view model into OrderSelectorViewModelFactory as a creator, scoped
 * to the owner it is given.
 */
package com.didi.sdk.business.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListViewModel

class InstantOrderListViewModelCreator : OrderSelectorViewModelFactory.Creator {

    override fun create(owner: ViewModelStoreOwner): InstantOrderListViewModel {
        // Repeated calls with the same owner get back that owner's stored instance, not a new one.
        return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
    }
}
