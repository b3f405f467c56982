/*
 * Plugs into OrderSelectorFragmentFactory as a creator that builds a new instant order wrapper
 * fragment on every call.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment

class InstantOrderWrapperCreator : OrderSelectorFragmentFactory.Creator {

    override fun create(): InstantOrderWrapperFragment {
        return InstantOrderWrapperFragment()
    }
}
