/*
 * Keeps the fragment's grab-loading dialog in step with the observed loading state. A loading
 * state shows the dialog once and stores it on the fragment, and a non-loading state dismisses and
 * clears it. That fragment field is shared state, so both branches check that the stored dialog is
 * added and not being removed before they act.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.model.GrabLoadingState
import com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas.OrderGrabLoadingDialog

/**
 * 抢单加载弹窗的显示与关闭
 */
class GrabLoadingStateObserver(private val fragment: InstantOrderListFragment) : Observer<GrabLoadingState> {
    override fun onChanged(state: GrabLoadingState) {
        if (state.isLoading) {
            // 弹窗已在显示中则不重复弹出
            if (fragment.grabLoadingDialog != null && fragment.grabLoadingDialog!!.isAdded && !fragment.grabLoadingDialog!!.isRemoving) {
                return
            }
            fragment.grabLoadingDialog = OrderGrabLoadingDialog.show(fragment.childFragmentManager, state.orderDispatchType)
        } else if (fragment.grabLoadingDialog != null && fragment.grabLoadingDialog!!.isAdded && !fragment.grabLoadingDialog!!.isRemoving) {
            // State-loss dismissal lets the dialog close even after the fragment has saved its
            // state.
            fragment.grabLoadingDialog!!.dismissAllowingStateLoss()
            // Cleared so the next loading state builds a new dialog.
            fragment.grabLoadingDialog = null
        }
    }
}
