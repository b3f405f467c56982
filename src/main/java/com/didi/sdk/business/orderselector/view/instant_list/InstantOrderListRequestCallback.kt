/*
 * Turns grab outcomes reported by OrderSelectorStriver into view-model state the instant order
 * list observes. Most callbacks first clear the loading state, then publish a new list built by
 * InstantOrderListItemFactory with requestNo 0 and a fresh session id from acquireSessionId. A
 * successful grab instead goes on to the serving API's grabOrder, handing it a GrabSucceedCallback
 * that wraps this listener. Disallow and start-off intercept also reset grab progress and publish
 * extra page or dialog state.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.broadorder.BroadOrderManager
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.fiveoiwejuas.OrderSelectorStriver
import com.didi.sdk.business.orderselector.factory.InstantOrderListItemFactory
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult

class InstantOrderListRequestCallback(
    internal val viewModel: InstantOrderListViewModel
) : OrderSelectorStriver.Listener {


    override fun onStriveSucceed(broadOrder: BroadOrder, result: SelectableOrderGrabResult) {
        BroadOrderManager.getInstance().getSpeakId(broadOrder)
        // The serving API's result arrives later through GrabSucceedCallback, not through this
        // method.
        OrderServingService.getInstance().getServingApi().grabOrder(result.orderID, false, null, GrabSucceedCallback(this))
    }

    override fun onOrderStriveResult(result: SelectableOrderGrabResult) {
        viewModel.clearLoadingState()
        // The next three callbacks rebuild the list identically, each drawing a new session id.
        viewModel.listData.value = InstantOrderListItemFactory.create(requestNo = 0, result = result, sessionId = viewModel.acquireSessionId(), pageType = viewModel.currentPageType)
    }

    override fun onOrderStrived(result: SelectableOrderGrabResult) {
        viewModel.clearLoadingState()
        viewModel.listData.value = InstantOrderListItemFactory.create(requestNo = 0, result = result, sessionId = viewModel.acquireSessionId(), pageType = viewModel.currentPageType)
    }

    override fun onGetOtherStriveResult(result: SelectableOrderGrabResult) {
        viewModel.clearLoadingState()
        viewModel.listData.value = InstantOrderListItemFactory.create(requestNo = 0, result = result, sessionId = viewModel.acquireSessionId(), pageType = viewModel.currentPageType)
    }

    override fun onDisallow(reqEnv: RequestEnv, resultData: SelectableOrderGrabResult.Data) {
        viewModel.clearLoadingState()
        viewModel.grabLoadingStatus.value?.cancel()
        // Assigning the value back to itself republishes it, so observers see the status reset
        // done in place; the !! throws if no grab state is set.
        viewModel.grabState.let {
            it.value!!.status = 0
            it.value = it.value
        }
        // The disallow reason from the result data is carried in the page type.
        viewModel.pageType.value = OrderSelectorPageType(OrderSelectorPageType.Type.DISALLOW, resultData.reason)
        viewModel.listData.value = InstantOrderListItemFactory.create(requestNo = 0,  result = resultData, sessionId = viewModel.acquireSessionId(), pageType = viewModel.currentPageType)
    }

    override fun onStartStrive(order: BroadOrder) {
        viewModel.handleDispatchType(order.dispatchType)
    }

    override fun onNetworkUnavailable() {
        viewModel.clearLoadingState()
        // Shows a retry-later toast and leaves the list as it is.
        viewModel.showToast.value = "请稍后重试"
    }

    override fun onGrabbingOrderConflict(current: BroadOrder, toGrab: BroadOrder) {
        viewModel.clearLoadingState()
        // A conflict carries no grab result, so the list is built from only the request number and
        // a session id.
        viewModel.listData.value = InstantOrderListItemFactory.create(requestNo = 0, sessionId = viewModel.acquireSessionId())
    }

    override fun onStartOffIntercept(reqEnv: RequestEnv, interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse) {
        viewModel.clearLoadingState()
        // Stops the grabbing animation before the intercept dialog info is published.
        viewModel.clearGrabbingAnim(2)
        viewModel.interceptDialogInfo.value = interceptInfo
    }
}
