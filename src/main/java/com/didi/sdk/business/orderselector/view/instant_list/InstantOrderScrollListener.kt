/*
 * Tells the adapter once per scroll that moved vertically, when the list comes to rest.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

/**
 * 订单列表滑动监听.
 */
class InstantOrderScrollListener(
    private val adapter: InstantOrderListAdapter,
) : RecyclerView.OnScrollListener() {

    /**
     * Set by any non-zero dy and cleared after idle, so an idle state after horizontal-only or no
     * movement does not call onScrollIdle.
     */
    var isScrolled = false
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (isScrolled && newState == RecyclerView.SCROLL_STATE_IDLE) {
            Log.e("orders", "onScrollStateChanged SCROLL_STATE_IDLE")
            adapter.onScrollIdle()
            isScrolled = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy != 0) {
            isScrolled = true
        }
    }
}
