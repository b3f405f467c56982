/*
 * Drives the count-down widget in the fragment's view from each AutoRefreshState the view model
 * posts: state 2 shows it, pushes total and remaining seconds and starts its count-down, state 1
 * shows it and calls start, and any other value hides and resets it. The widget is looked up again
 * on every call through requireView, so onChanged must only run while the fragment has a view, or
 * requireView throws.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.view.widgets.AutoRefreshCountDownView

/**
 * 自动刷新计时信息监听.
 */
internal class AutoRefreshStateObserver(
    private val fragment: InstantOrderListFragment
) : Observer<AutoRefreshState> {
    override fun onChanged(autoRefreshState: AutoRefreshState) {
        // The values 1 and 2 must match what the timer listener writes;
        // AutoRefreshTimeCountListener.onTick sets state to 2 on every tick.
        when (autoRefreshState.state) {
            // 倒计时中, 更新剩余时间
            2 -> {
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).update(
                    autoRefreshState.totalSeconds,
                    autoRefreshState.remainingSeconds,
                )
                // The close alert's count-down brings its own seconds and text.
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).startCountDown(autoRefreshState.countDownTime, autoRefreshState.desc)
            }

            // 开始倒计时
            1 -> {
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).start()
            }
            else -> {
                // Any value other than 1 or 2 lands here, so an unknown state hides the widget and
                // resets it.
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).visibility =
                    View.GONE
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).reset()
            }
        }
    }
}
