/*
 * Handles each new disable-info value: a non-null value is bound into the fragment, and null, as
 * sent when the view model's countdown ends, triggers animPageOut for it.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo

class DisallowInfoObserver<T>(private val fragment: TimeFenceInterceptFragment) : Observer<OrderSelectorDisableInfo?> {
    override fun onChanged(info: OrderSelectorDisableInfo?) {
        info?.let { fragment.bindInfo(it) } ?: TimeFenceInterceptFragment.animPageOut(fragment)
    }
}
