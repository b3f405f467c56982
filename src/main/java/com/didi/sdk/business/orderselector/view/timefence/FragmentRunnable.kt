/*
 * Runs the page-in animation later, skipping it when the fragment is no longer added or is being
 * removed.
 */
package com.didi.sdk.business.orderselector.view.timefence

class FragmentRunnable(private val fragment: TimeFenceInterceptFragment): Runnable {

    override fun run() {
        if (fragment.isAdded && !fragment.isRemoving) {
            TimeFenceInterceptFragment.animOnPageIn(fragment)
        }
    }
}
