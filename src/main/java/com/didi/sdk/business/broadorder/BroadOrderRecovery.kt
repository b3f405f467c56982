/*
 * Restores pending work when the app comes back to the foreground. After a one-second delay on the
 * main thread, it first refreshes the current trip order if that order is still refreshing and
 * ServingService is not busy. In that case it returns early, so the broad order is not re-shown.
 * Otherwise, if BroadOrderManager was showing an order, it shows that manager's cached current
 * order again, unless PageFilterService excludes the current activity. Leaving the foreground only
 * logs.
 */
package com.didi.sdk.business.broadorder

import android.app.Activity
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PageFilterService
import com.didi.sdk.business.api.serving.OrderCache
import com.didi.sdk.business.api.serving.ServingService
import com.didi.sdk.business.api.serving.model.Order
import com.didi.sdk.tools.utils.Schedulers

/**
 * 恢复抢单服务
 */
class BroadOrderRecovery : AppStateServiceProvider.ForegroundStateChangeListener {
    override fun onForegroundStateChanged(state: Int) {
        // Only state 1 triggers recovery; every other value takes the inactive branch and is just
        // logged.
        if (state == 1) {
            ApiLogger.getInstance().info(TAG, "onAppStatChanged to ACTIVE")
            // The check runs once, 1000 ms later, on the main thread, so it reads the trip and
            // broad order state as it is then, not at the moment the state changed.
            Schedulers.executeOnceOnMainThreadDelay({
                //行程服务
                val service: ServingService = ServingService.getInstance()
                val orderCache: OrderCache = service.orderCache
                val currentOrder: Order? = orderCache.getCurrentOrder()
                //如果有不可忽略的行程单，恢复行程
                if (currentOrder != null && currentOrder.isRefreshing && !service.isBusy()) {
                    val orderRefresher = service.getOrderRefresher()
                    orderRefresher.refresh(currentOrder.oid)
                    return@executeOnceOnMainThreadDelay
                }
                //恢复抢单
                val broadOrderManager: BroadOrderManager = BroadOrderManager.getInstance()
                if (broadOrderManager.isOrderShowing) {
                    //过滤掉需要排除的页面
                    val contextProviderService: ContextProviderService =
                        ContextProviderService.getInstance()
                    val pageFilterService: PageFilterService =
                        PageFilterService.getInstance()
                    // The nullable cast lets a null current activity reach isActivityExcluded
                    // instead of throwing here.
                    if (pageFilterService.isActivityExcluded(contextProviderService.currentActivity as Activity?)) {
                        return@executeOnceOnMainThreadDelay
                    }
                    val broadOrderHub = broadOrderManager.orderCache
                    broadOrderManager.showOrder(broadOrderHub.getCurrentOrder())
                }
            }, 1000)
        } else {
            ApiLogger.getInstance().info(TAG, "onAppStatChanged to INACTIVE")
        }
    }

    companion object {
        private const val TAG: String = "BroadOrderRecovery"
    }
}
