/*
 * Hosts the instant order list as a child fragment and, when showDisallow is called, lays the
 * time-fence page over it in the same container. A child lifecycle callback lives from view
 * creation to view destruction and watches for the time-fence page being destroyed. It then posts
 * a refresh onto the list's view, so the list asks for orders again once the block is lifted. Both
 * children are looked up by tag, which keeps a single list across view re-creation.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.view.timefence.TimeFenceInterceptFragment

/**
 * The page of a selector tab: the instant order list, and over it the time-fence page while
 * selecting orders is not allowed; when that page goes, the list is asked for again.
 */
class InstantOrderWrapperFragment : Fragment() {

    private val pageCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f is TimeFenceInterceptFragment) {
                // The refresh waits for the list view's message queue, which runs after the
                // removal is done; with no list or no list view, nothing is refreshed.
                listFragment()?.let { list -> list.view?.post(RefreshOrdersRunnable(list)) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_instant_order_wrapper, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-recursive, so only direct children of this fragment are watched.
        childFragmentManager.registerFragmentLifecycleCallbacks(pageCallbacks, false)
        // A restored list is reused, so a second list is not added; commitNow makes it findable by
        // tag as soon as this returns.
        if (listFragment() == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.orderSelectorPageContainer, InstantOrderListFragment(), TAG_LIST)
                .commitNow()
        }
    }

    override fun onDestroyView() {
        childFragmentManager.unregisterFragmentLifecycleCallbacks(pageCallbacks)
        super.onDestroyView()
    }

    private fun listFragment() = childFragmentManager.findFragmentByTag(TAG_LIST) as? InstantOrderListFragment

    /** Shows why selecting orders is not allowed now, over the list. */
    fun showDisallow(info: OrderSelectorDisableInfo) {
        // Only one time-fence page is shown at a time, and none is added once the state is saved.
        if (childFragmentManager.findFragmentByTag(TAG_TIME_FENCE) != null || childFragmentManager.isStateSaved) {
            return
        }
        val page = TimeFenceInterceptFragment().apply {
            // The info reaches the page as the arguments bundle of the navigation action to it.
            arguments = InstantListFragmentDirections.actionToTimeFenceInterceptFragment(info).arguments
        }
        childFragmentManager.beginTransaction()
            .add(R.id.orderSelectorPageContainer, page, TAG_TIME_FENCE)
            .commitAllowingStateLoss()
    }

    companion object {
        private const val TAG_LIST = "instant_order_list"
        private const val TAG_TIME_FENCE = "time_fence"
    }
}
