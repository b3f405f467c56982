/*
 * Fetches the instant order list and starts order grabs, sending every list fetch through one
 * gate. Each fetch method records a scene, builds a RequestEnv and asks
 * shouldInterceptFetchDataRequest whether to go on; that check tells fetchDataCallback whether the
 * request was cancelled, hit a network error, or started. Accepted fetches go to OrderSelectorApi
 * with the single shared FetchDataListener, and the returned handle is kept in mRequestTag, which
 * blocks new fetches while it is non-null. Grabbing is handed to OrderSelectorStriver, and while
 * it is serving, fetches are refused; release cancels the pending request and stops the striver.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.LifecycleOwner
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.orderselector.fiveoiwejuas.OrderSelectorStriver
import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.constants.RequestScene
import com.didi.sdk.business.orderselector.model.GrabRequest
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse.OrderInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.view.FetchDataCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.util.NetworkUtil
import com.didi.sdk.tools.utils.Schedulers

/**
 * 负责及时单请求的发起和结果的处理，有以下职责:
 *
 * 1.立即单列表的拉取
 * 2.抢单逻辑
 *
 */
class InstantOrderRequestManager @JvmOverloads constructor(
    /*网络请求相关*/
    private val api: OrderSelectorApi = OrderSelectorApi(OrderTabType.HH_SELECTOR),
    private val fetchLifecycleOwner: () -> LifecycleOwner,
    private val fetchTouchEvent: () -> OrderSelectorCheatModel,
    private val fetchSortTYpe: () -> Int,
    private val fetchDataCallback: FetchDataCallback<OrderInfo>,
    private val grabOrderCallback: OrderSelectorStriver.Listener) {

    /*是否正在请求*/
    private var mRequestTag: Any? = null

    /*订单抢单器*/
    private val mOrderStriver = OrderSelectorStriver(grabOrderCallback)

    /*******************************************************************
     * ---------------------  拉取立即单请求相关逻辑 ---------------------
     *******************************************************************/

    /*请求结果监听(拉取订单请求结果)*/
    private val mRequestListener = FetchDataListener(fetchDataCallback,
        InstantOrderRequestManagerRequestListener1(this))

    /**
     * Setting null reopens the fetch gate in shouldInterceptFetchDataRequest, so the next request
     * method can reach the API again.
     */
    internal fun setRequestTag(tag: Any?) {
        mRequestTag = tag
    }

    /*最近一次执行的请求*/
    private var mLatestRequestScene = RequestScene.FIRST_IN

    /**
     * 最近一次请求重试
     *
     */
    fun requestRetryByLatestScene(isTigerByPullRefresh: Boolean = false) {
        // The retry is chosen from the last recorded scene: FIRST_IN replays requestOnFirstIn, and
        // both REFRESH_AUTO and REFRESH_MANUAL go to requestOnPullToRefresh. requestOnLoadMore
        // never records its scene, so a retry after a load-more replays whatever scene came before
        // it.
        when (mLatestRequestScene) {
            RequestScene.FIRST_IN -> {
                val touchEvent = fetchTouchEvent.invoke()
                // The model from fetchTouchEvent is changed in place: requestType 1 marks a retry
                // from pull-to-refresh and 2 any other retry, and this value reaches the API
                // unchanged.
                if (isTigerByPullRefresh) {
                    touchEvent.requestType = 1
                } else {
                    touchEvent.requestType = 2
                }
                requestOnFirstIn(touchEvent)
            }
            else -> {
                val touchEvent = fetchTouchEvent.invoke()
                if (isTigerByPullRefresh) {
                    touchEvent.requestType = 1
                } else {
                    touchEvent.requestType = 2
                }
                // requestOnPullToRefresh records REFRESH_MANUAL, so retrying after an auto refresh
                // also makes later retries count as manual.
                requestOnPullToRefresh(touchEvent)
            }
        }
    }

    /**
     * 请求第一次进入请求
     *
     */
    fun requestOnFirstIn(securityReportInfo: OrderSelectorCheatModel? = null) {
        // The scene is recorded before the gate check, so even a refused request changes what
        // requestRetryByLatestScene will replay.
        mLatestRequestScene = RequestScene.FIRST_IN
        val requestEnv = RequestEnv(mLatestRequestScene, OperationType.FIRST_IN)
        if (shouldInterceptFetchDataRequest(requestEnv)) {
            return
        }

        ApiLogger.getInstance().info(TAG, "requestOnFirstIn2  ${requestEnv.scene}")
        // reqEnv is written on the shared listener only after the gate has passed. As a result, a
        // refused call cannot overwrite the environment of the request that is still pending.
        mRequestTag = api.requestFirstIn(requestEnv.scene, securityReportInfo, mRequestListener.also {
            it.reqEnv = requestEnv
        })
    }

    /**
     * 请求自动刷新
     *
     */
    fun requestOnAutoRefresh() {
        mLatestRequestScene = RequestScene.REFRESH_AUTO
        val requestEnv = RequestEnv(mLatestRequestScene, OperationType.AUTO_REFRESH)
        if (shouldInterceptFetchDataRequest(requestEnv)) {
            return
        }

        ApiLogger.getInstance().info(TAG, "requestOnAutoRefresh2  ${requestEnv.scene}")
        // The sort type is read from fetchSortTYpe at call time, not cached.
        mRequestTag = api.requestAutoRefresh(requestEnv.scene, fetchSortTYpe.invoke(), mRequestListener.also {
            it.reqEnv = requestEnv
        })
    }


    /**
     * 下拉刷新请求: 判断当前列表正在处于数据加载状态就不允许进行重复的请求
     *
     */
    fun requestOnPullToRefresh(securityReportInfo: OrderSelectorCheatModel? = null) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL
        val requestEnv = RequestEnv(mLatestRequestScene, OperationType.PULL_TO_REFRESH)
        if (shouldInterceptFetchDataRequest(requestEnv)) {
            return
        }

        ApiLogger.getInstance().info(TAG, "requestOnPullToRefresh2  ${requestEnv.scene}")
        mRequestTag = api.requestPullToRefresh(requestEnv.scene,
                fetchSortTYpe.invoke(),
                securityReportInfo ?: fetchTouchEvent.invoke().apply { requestType = 1 },
                mRequestListener.also {
                    it.reqEnv = requestEnv
                })
    }

    /**
     * 加载更多
     *
     */
    fun requestOnLoadMore() {
        // Load-more is sent with the REFRESH_MANUAL scene but leaves mLatestRequestScene
        // untouched.
        val requestEnv = RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_LOAD_MORE)
        if (shouldInterceptFetchDataRequest(requestEnv)) {
            return
        }

        ApiLogger.getInstance().info(TAG, "requestOnLoadMore2  ${requestEnv.scene}")
        mRequestTag = api.requestLoadMore(requestEnv.scene,
                fetchSortTYpe.invoke(),
                fetchTouchEvent.invoke(),
                mRequestListener.also {
                    it.reqEnv = requestEnv
                })
    }

    /**
     * 请求根据排序规则的订单数据：排序类型切换拉取订单通用接口
     *
     * @param sortType 排序类型
     */
    fun requestOnSortTypeChanged(sortType: Int) {
        // Here the given sortType is sent rather than the value from fetchSortTYpe, and the model
        // is marked with requestType 3.
        mLatestRequestScene = RequestScene.REFRESH_MANUAL
        val requestEnv = RequestEnv(mLatestRequestScene, OperationType.SORT_TYPE_CHANGED)
        if (shouldInterceptFetchDataRequest(requestEnv)) {
            return
        }

        ApiLogger.getInstance().info(TAG, "requestOnSortTypeChanged2 $sortType   ~  ${requestEnv.scene}")
        mRequestTag = api.requestSortTypeChanged(requestEnv.scene,
                sortType,
                fetchTouchEvent.invoke().apply {
                    requestType = 3
                },
                mRequestListener.also {
                    it.reqEnv = requestEnv
                })
    }

    /**
     * 抢单失败后，拉取立即单
     *
     */
    fun requestOnGrabFailed() {
        // Recording REFRESH_AUTO means a later retry goes through requestOnPullToRefresh.
        mLatestRequestScene = RequestScene.REFRESH_AUTO
        val requestEnv = RequestEnv(mLatestRequestScene, OperationType.ORDER_GRAB_FAIL)
        if (shouldInterceptFetchDataRequest(requestEnv)) {
            return
        }

        ApiLogger.getInstance().info(TAG, "requestOnGrabFailed2 ${requestEnv.scene}")
        mRequestTag = api.requestGrabFailed(requestEnv.scene, fetchSortTYpe.invoke(), mRequestListener.also {
            it.reqEnv = requestEnv
        })
    }

    /**
     * 判定是否需要立即打断这次的请求抢单流程
     *
     * @param requestEnv
     * @return false 需要执行这次的请求抢单流程; true 立即打断这次的请求抢单流程
     */
    private fun shouldInterceptFetchDataRequest(requestEnv: RequestEnv): Boolean {
        // The checks run in a fixed order and only the first match is reported. For example, with
        // a request pending and no network, the callback gets onRequestCancelled, not
        // onNetworkError. onRequestStart fires only when all three checks pass, before the API
        // call is made.
        var isInterceptRequest = false
        /*在请求中的话不进行新的请求*/
        if (mRequestTag != null) {
            ApiLogger.getInstance().info(TAG, "cancel fetchData (is fetching data)")
            fetchDataCallback.onRequestCancelled(requestEnv)
            isInterceptRequest = true
        } else if (mOrderStriver.isServing) {
            /*在抢单中不进行订单拉取*/
            ApiLogger.getInstance().info(TAG, "cancel fetchData (is striving)")
            fetchDataCallback.onRequestCancelled(requestEnv)
            isInterceptRequest = true
        } else if (!NetworkUtil.isNetworkAvailable(ContextProviderService.getInstance().getContext())) {
            /*网络连接是否可用*/
            ApiLogger.getInstance().info(TAG, "cancel fetchData (net err)")
            fetchDataCallback.onNetworkError(requestEnv)
            isInterceptRequest = true
        } else {
            fetchDataCallback.onRequestStart(requestEnv)
        }

        return isInterceptRequest
    }

    /*******************************************************************
     * ---------------------  立即单列表 数据交互 ---------------------
     *******************************************************************/

    /**
     * 抢单逻辑
     *
     * @param broadOrder
     * @param cheatModel
     */
    fun grabOrder(broadOrder: BroadOrder, cheatModel: OrderSelectorCheatModel) {
        ApiLogger.getInstance().info(TAG, "grabOrder")
        // The striver is subscribed to the current lifecycle owner on every grab, before striving
        // starts.
        mOrderStriver.subscribeLive(fetchLifecycleOwner.invoke())
        // Grabbing is not gated by mRequestTag, so it can start while a list fetch is pending.
        // After that, isServing blocks further fetches.
        mOrderStriver.startStrive(broadOrder, GrabRequest(cheatModel), api, null)
    }

    /**
     * 是否正在抢一个单
     *
     */
    fun isStrivingOrder(): Boolean {
        // This is the same flag that makes shouldInterceptFetchDataRequest refuse fetches.
        return mOrderStriver.isServing
    }

    /**
     * 释放在这个中请求接口中持有的资源
     *
     */
    fun release() {
        ApiLogger.getInstance().info(TAG, "release")
        // Cancelling and clearing the tag lets fetches pass the gate again; the striver is stopped
        // whether or not a request was pending.
        mRequestTag?.let {
            /*取消网络请求*/
            api.cancelRequest(it)
            mRequestTag = null
        }
        mOrderStriver.stopStrive()
    }

    fun acquireSessionId(): String {
        // The session id comes straight from the API object this manager was built with.
        return api.acquireSessionId()
    }

    companion object {
        private const val TAG = "ReserveRequestManager -> "
    }

    /**
     * 拉取订单请求结果的回调
     */
    class FetchDataListener(
            var callback: FetchDataCallback<OrderInfo>,
            val resetReqTag: () -> Unit
    ) : NetListener<InstantOrderListResponse> {

        /**
         * Every request method in this class sets this just before its API call. Reading it before
         * any request has been sent throws UninitializedPropertyAccessException.
         */
        lateinit var reqEnv: RequestEnv

        override fun onFailure(id: String?, response: BaseNetResponse?) {
            // Failure and success are both rescheduled with zero delay through
            // Schedulers.executeOnMainThreadDelay. Each runnable receives this listener, so it can
            // read reqEnv, callback and resetReqTag.
            Schedulers.executeOnMainThreadDelay(FetchDataErrorRunnable(this), 0L)
        }

        override fun onSuccess(id: String?, result: InstantOrderListResponse?) {
            Schedulers.executeOnMainThreadDelay(InstantOrderLoadRunnable(this, result), 0L)
        }

    }

}
