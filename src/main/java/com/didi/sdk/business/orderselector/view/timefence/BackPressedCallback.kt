/*
 * A back press, while this callback is enabled, finishes the fragment's whole host activity;
 * nothing happens once the fragment has no activity.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.activity.OnBackPressedCallback

class BackPressedCallback(private val fragment: TimeFenceInterceptFragment, enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        fragment.activity?.finish()
    }
}
