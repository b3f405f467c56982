package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.view.widgets.AutoRefreshCountDownView

/**
 * 倒计时观察者
 */
class AutoRefreshStateObserver(private val fragment: InstantOrderListFragment) : Observer<AutoRefreshState> {
    /**
     * Only state 2 shows the countdown; any other state leaves the view as it is, so a shown
     * countdown is never hidden here.
     */
    override fun onChanged(state: AutoRefreshState) {
        if (state.state == 2) {
            fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).run {
                this.visibility = View.VISIBLE
            }
            // requireView throws if the fragment has no view, so this observer must only fire
            // while the view exists.
            fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).startCountDown(state.countDownTime, state.desc)
        }
    }
}
