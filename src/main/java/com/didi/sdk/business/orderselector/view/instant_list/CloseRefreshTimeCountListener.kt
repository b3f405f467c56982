/*
 * Turns count-down ticks into close-status updates on the task's live data, and ends with a
 * request for the list.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import kotlin.math.ceil

/**
 * Ticks of the close-alert count-down: the seconds left go to the close status (state 2 with the
 * alert's text); at its end the list is asked for again, which brings the closed page.
 */
class CloseRefreshTimeCountListener(
    private val task: InstantOrderListViewModel.StartCloseCountDownTask,
    private val notifyAutoRefresh: () -> Unit
) : CountDownListener() {

    override fun onTick(millisUntilFinished: Long) {
        val state = task.closeRefreshStatus.value ?: return
        state.state = 2
        state.desc = desc
        // Rounds up, so 4200 ms left shows 5 and 1000 ms shows 1.
        state.countDownTime = ceil(millisUntilFinished / 1000.0).toLong()
        // Posting the same object again tells observers about the change made in place.
        task.closeRefreshStatus.value = state
    }

    override fun onFinish() {
        task.closeRefreshStatus.value = task.closeRefreshStatus.value?.apply { state = 0 }
        task.callbackFun?.invoke(false)
        notifyAutoRefresh()
    }
}
