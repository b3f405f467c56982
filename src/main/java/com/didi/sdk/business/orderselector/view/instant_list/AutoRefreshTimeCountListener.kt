/*
 * Turns count-down timer callbacks into view model state. Ticks are written into the state object
 * the LiveData already holds and posted again, and they are skipped while the close flag is set.
 * When the timer finishes, auto refresh restarts or is only marked as refreshing.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import kotlin.math.ceil

/**
 * 自动刷新计时器监听.
 */
class AutoRefreshTimeCountListener(
    private val model: InstantOrderListViewModel,
) : AutoRefreshCountDownListener() {
    private var isPreparingToClose = false
    override fun updatePreparingCloseFlag(flag: Boolean) {
        this.isPreparingToClose = flag
    }

    override fun onTick(millisUntilFinished: Long) {
        if (isPreparingToClose) {
            return
        }

        model.autoRefreshStateLiveData.apply {
            // value!! needs the LiveData to hold a state before the first tick; a null value
            // throws here.
            val event = value!!.apply {
                // 倒计时中
                state = 2
                // Rounds up, so 4,001 ms left shows 5 seconds and 4,000 ms shows 4.
                remainingSeconds = ceil(millisUntilFinished * 1.0 / 1000).toLong()
            }
            this.value = event
        }
    }

    override fun onFinish() {
        // A null owner or lifecycle counts as background.
        val foreground = model.lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: false
        if (foreground && !model.requestManager.isStrivingOrder()) {
            model.startAutoRefresh()
        } else {
            model.setAutoRefreshing(true)
        }
    }
}
