/*
 * Refreshes orders through the fragment's view model each time it runs.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class RefreshOrdersRunnable(
    private val fragment: InstantOrderListFragment
) : Runnable {
    override fun run() {
        fragment.viewModel.refreshOrders()
    }
}
