package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.MutableLiveData
import com.didi.sdk.business.orderselector.model.AutoRefreshState

/**
 * Close count-down task that also keeps a reference to its view model.
 */
class StartCloseCountDownTaskImpl(
    val model: InstantOrderListViewModel,
    owner: MutableLiveData<AutoRefreshState>,
    timer: OrderCountDownTimer?,
    callback: () -> Unit
    ) : InstantOrderListViewModel.StartCloseCountDownTask(owner, timer, callback)
