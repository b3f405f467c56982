/*
 * Receives the outcome of each instant-list fetch and writes it into the view model's live data.
 * It keeps its own copy of every order shown so far in orders: a load-more extends it and any
 * other successful operation replaces it. Each success hands a fresh snapshot of that copy to the
 * item factory, with a request number that grows by one per success. Failures show the error page
 * only while orders is empty, so a list already on screen stays. Each success also restarts the
 * automatic refresh count-down, whose length the answer may set.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.OrderSelectorConstants
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.factory.InstantOrderListItemFactory
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSpeedInterceptInfo
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.view.FetchDataCallback

/**
 * Turns the list requests' outcomes into the list page's state: the rows (a further page adds to
 * them), the page type, the refresh layout's state, the sort types and the next automatic refresh.
 */
class InstantOrderRequestStateCallback(
    private val viewModel: InstantOrderListViewModel
) : FetchDataCallback<InstantOrderListResponse.OrderInfo> {

    /**
     * Incremented before each hand-off to the item factory, so the first success sends 1 and the
     * second sends 2; it is never reset, not even by a refresh.
     */
    private var requestNo = 0
    /**
     * All orders received since the last success that was not a load-more. On failure it decides
     * between the error page and keeping the list; on success it decides between the empty and the
     * filled page type.
     */
    private val orders = ArrayList<BroadOrder>()

    /**
     * A network error takes the same path as any other failed fetch.
     */
    override fun onNetworkError(reqEnv: RequestEnv) = onFetchFail(reqEnv)

    /** A list never shown becomes the error page with its retry; a shown one stays. */
    override fun onFetchFail(reqEnv: RequestEnv) {
        // A failed load-more gets LOAD_FAIL; every other operation, including first entry and auto
        // refresh, ends as a failed refresh.
        viewModel.refreshLayoutStateLiveData.value =
            if (reqEnv.operationType == OperationType.PULL_TO_LOAD_MORE) RefreshLayoutState.LOAD_FAIL else RefreshLayoutState.REFRESH_FAIL
        if (orders.isEmpty()) {
            viewModel.pageType.value = OrderSelectorPageType(OrderSelectorPageType.Type.NET_ERROR)
        }
    }

    /**
     * Ends the refresh as failed and exposes the intercept response through interceptDialogInfo;
     * the page type and the rows stay as they were.
     */
    override fun onStartOffIntercept(reqEnv: RequestEnv, interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse) {
        viewModel.refreshLayoutStateLiveData.value = RefreshLayoutState.REFRESH_FAIL
        viewModel.interceptDialogInfo.value = interceptInfo
    }

    /**
     * Unlike the other failures, a disallow always switches the page to DISALLOW, even when rows
     * are shown, and carries the header title, which is null when headerInfo is null.
     */
    override fun onDisallow(reqEnv: RequestEnv, disallowInfo: OrderSelectorDisableInfo) {
        viewModel.refreshLayoutStateLiveData.value = RefreshLayoutState.REFRESH_FAIL
        viewModel.disallowInfo.value = disallowInfo
        viewModel.pageType.value = OrderSelectorPageType(OrderSelectorPageType.Type.DISALLOW, disallowInfo.headerInfo?.title)
    }

    /**
     * A failure to acquire the speed is handled as a failed fetch, so an already shown list stays.
     */
    override fun onFailedToAcquireSpeed(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo) =
        onFetchFail(reqEnv)

    override fun onFetchSucceed(reqEnv: RequestEnv, orderInfo: InstantOrderListResponse.OrderInfo) {
        val loadMore = reqEnv.operationType == OperationType.PULL_TO_LOAD_MORE
        // Every operation except load-more starts over, so a refresh drops rows that the server no
        // longer returns.
        if (!loadMore) {
            orders.clear()
        }
        // A null order list in the answer adds nothing; after a refresh this leaves orders empty
        // and leads to the empty page type.
        orders.addAll(orderInfo.orders.orEmpty())
        // The factory gets a copy, so later clears of or additions to orders do not change rows
        // that were already sent.
        val shown = InstantOrderListResponse.OrderInfo().apply { orders = ArrayList(this@InstantOrderRequestStateCallback.orders) }
        // The type comes from the accumulated orders, not from this page: a load-more that returns
        // zero orders keeps ORDER_LIST when earlier rows exist.
        val type = if (orders.isEmpty()) OrderSelectorPageType.Type.EMPTY_ORDER_LIST else OrderSelectorPageType.Type.ORDER_LIST
        viewModel.pageType.value = OrderSelectorPageType(type)
        viewModel.listData.value = InstantOrderListItemFactory.create(requestNo = ++requestNo, orderInfo = shown,
            sessionId = viewModel.acquireSessionId(), pageType = viewModel.currentPageType)
        // For example, a load-more whose answer has hasMore false gives LOAD_SUCCEED_WITH_NO_MORE,
        // and a first load with hasMore true gives REFRESH_SUCCEED.
        viewModel.refreshLayoutStateLiveData.value = when {
            loadMore && orderInfo.hasMore -> RefreshLayoutState.LOAD_SUCCEED
            loadMore -> RefreshLayoutState.LOAD_SUCCEED_WITH_NO_MORE
            orderInfo.hasMore -> RefreshLayoutState.REFRESH_SUCCEED
            else -> RefreshLayoutState.REFRESH_SUCCEED_WITH_NO_MORE
        }
        viewModel.updateSortTypes(orderInfo.sortTypes)
        // Only the first entry records a page show, using the page type's ordinal; refreshes and
        // load-more record nothing here.
        if (reqEnv.operationType == OperationType.FIRST_IN) {
            viewModel.trackPageShow(type.ordinal)
        }
        // An interval of 0 or below falls back to the constant. An interval of 30 gives a
        // count-down whose duration, total and remaining seconds all start at 30.
        val seconds = if (orderInfo.refreshInterval > 0) orderInfo.refreshInterval else OrderSelectorConstants.AUTO_REFRESH_DURATION_IN_SECOND
        val state = AutoRefreshState().apply {
            this.state = 1
            durationInSecond = seconds
            totalSeconds = seconds
            remainingSeconds = seconds
            desc = OrderSelectorConstants.AUTO_REFRESH_DESC
        }
        // The new state is published before the count-down starts from the same object.
        viewModel.autoRefreshStateLiveData.value = state
        viewModel.startAutoRefreshCountDown(state)
    }

    /** Another request (or a grab) is running: this one is dropped. */
    override fun onRequestCancelled(reqEnv: RequestEnv) {
        // Ends the layout's pending state as a successful refresh and leaves the rows and the page
        // type untouched.
        viewModel.refreshLayoutStateLiveData.value = RefreshLayoutState.REFRESH_SUCCEED
    }

    override fun onRequestStart(reqEnv: RequestEnv) {
        // Only automatic refreshes set a layout state at start; pulls and load-more keep whatever
        // the layout already shows.
        if (reqEnv.operationType == OperationType.AUTO_REFRESH) {
            viewModel.refreshLayoutStateLiveData.value = RefreshLayoutState.AUTO_REFRESH
        }
    }

    override fun onOverSpeeding(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo) =
        onFetchFail(reqEnv)
}
