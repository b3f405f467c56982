/*
 * Finishes the host activity on back press; nothing happens when the fragment is not attached to
 * an activity.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.activity.OnBackPressedCallback

class InstantOrderListBackCallback(
    private val fragment: InstantOrderListFragment,
    enabled: Boolean
) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        fragment.activity?.finish()
    }
}
