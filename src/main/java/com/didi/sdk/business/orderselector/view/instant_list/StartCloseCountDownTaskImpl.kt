package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.fivewdtjhvufh

/**
 * Close count-down task that also keeps a reference to its view model.
 */
class StartCloseCountDownTaskImpl(
    val model: InstantOrderListViewModel,
    owner: fivewdtjhvufh,
    timer: OrderCountDownTimer,
    callback: () -> Unit
    ) : InstantOrderListViewModel.StartCloseCountDownTask(owner, timer, callback)
