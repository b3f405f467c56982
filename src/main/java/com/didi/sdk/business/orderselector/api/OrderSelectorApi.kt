/*
 * Builds the list and grab requests for one tab, sends them through NetClient and hands each
 * answer to the caller's listener. Every public list method goes through requestList and differs
 * only in sort type, cheat model and whether it asks for the next page. Between calls the instance
 * keeps the page index that load more counts from and the session id. A full list request resets
 * both, load more keeps the session, and strive sends the current session, so a grab goes with the
 * list it came from.
 */
package com.didi.sdk.business.orderselector.api

import com.didi.sdk.business.orderselector.constants.ErrorCode
import com.didi.sdk.business.orderselector.constants.OrderSelectorConstants
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.constants.RequestScene
import com.didi.sdk.business.orderselector.fiveoiwejuas.StriveRequester
import com.didi.sdk.business.orderselector.model.GrabRequest
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.foundation.net.NetRequest
import com.google.gson.Gson
import java.util.UUID

/**
 * The selector's requests for one tab: the order list (first page, refreshes, next page, sort
 * change) and the grab. Each list request returns the handle that [cancelRequest] takes.
 */
class OrderSelectorApi(private val tabType: OrderTabType) : StriveRequester {

    companion object {
        const val API_ORDER_LIST = "dGetSelectorOrderList/index"
        const val API_STRIVE_ORDER = "dStriveOrder/index"
    }

    /**
     * Used by strive and requestList to turn a cheat model into the JSON sent as cheat_info.
     */
    private val gson = Gson()

    /**
     * The last page the list got; "load more" asks for the one after it, and a full refresh starts
     * again at the first page.
     */
    private var nextPageIndex = OrderSelectorConstants.DEFAULT_PAGING_INDEX

    /**
     * Null until the first full list request, strive or acquireSessionId makes one.
     */
    private var sessionId: String? = null

    /**
     * Starts at the first page with the default sort type; every list call here except
     * requestLoadMore also starts a new session.
     */
    fun requestFirstIn(scene: RequestScene, cheatModel: OrderSelectorCheatModel?,
                       listener: NetListener<InstantOrderListResponse>): Any? =
        requestList(scene, OrderSelectorConstants.DEFAULT_ORDER_SORT_TYPE, cheatModel, false, listener)

    fun requestAutoRefresh(scene: RequestScene, sortType: Int,
                           listener: NetListener<InstantOrderListResponse>): Any? =
        requestList(scene, sortType, null, false, listener)

    fun requestPullToRefresh(scene: RequestScene, sortType: Int, cheatModel: OrderSelectorCheatModel?,
                             listener: NetListener<InstantOrderListResponse>): Any? =
        requestList(scene, sortType, cheatModel, false, listener)

    fun requestLoadMore(scene: RequestScene, sortType: Int, cheatModel: OrderSelectorCheatModel?,
                        listener: NetListener<InstantOrderListResponse>): Any? =
        requestList(scene, sortType, cheatModel, true, listener)

    fun requestSortTypeChanged(scene: RequestScene, sortType: Int, cheatModel: OrderSelectorCheatModel?,
                               listener: NetListener<InstantOrderListResponse>): Any? =
        requestList(scene, sortType, cheatModel, false, listener)

    fun requestGrabFailed(scene: RequestScene, sortType: Int,
                          listener: NetListener<InstantOrderListResponse>): Any? =
        requestList(scene, sortType, null, false, listener)

    /**
     * The tag is the value a list request or strive returned; it goes to NetClient unchanged.
     */
    fun cancelRequest(tag: Any?) {
        NetClient.getInstance().cancel(tag)
    }

    /** The session of the list shown now; a new one starts with each full list request. */
    fun acquireSessionId(): String = sessionId ?: newSession()

    override fun strive(oid: String?, pushToken: String?, grabRequest: GrabRequest?,
                        isGrabFromDmcMsg: Boolean, listener: NetListener<String>?): Any? {
        val builder = NetRequest.Builder()
            .api(API_STRIVE_ORDER)
            .param("oid", oid)
            .param("push_token", pushToken)
            .param("is_dmc_msg", if (isGrabFromDmcMsg) 1 else 0)
            .param("session_id", acquireSessionId())
        // cheat_info is sent only when the grab request carries a cheat model; a null grabRequest
        // sends none.
        grabRequest?.cheatModel?.let { builder.param("cheat_info", gson.toJson(it)) }
        return NetClient.getInstance().send(builder.build(), listener)
    }

    private fun requestList(scene: RequestScene, sortType: Int, cheatModel: OrderSelectorCheatModel?,
                            loadMore: Boolean, listener: NetListener<InstantOrderListResponse>): Any? {
        // With the default index at 0, as the tests expect: a full request asks for page 0, a load
        // more after it asks for 0 + 1 = 1, and once that page arrives the next asks for 2.
        val pageIndex = if (loadMore) nextPageIndex + 1 else OrderSelectorConstants.DEFAULT_PAGING_INDEX
        // The reset comes before the builder so that session_id below carries the new session, not
        // the previous list's.
        if (!loadMore) {
            nextPageIndex = pageIndex
            newSession()
        }
        val builder = NetRequest.Builder()
            .api(API_ORDER_LIST)
            .param("tab_type", tabType.name)
            .param("scene", scene.value)
            .param("sort_type", sortType)
            .param("page_index", pageIndex)
            .param("page_size", OrderSelectorConstants.DEFAULT_PAGING_SIZE)
            .param("session_id", acquireSessionId())
        cheatModel?.let { builder.param("cheat_info", gson.toJson(it)) }
        // A further page counts once it has come with its orders; one that failed or was cancelled
        // is asked for again by the next "load more".
        return NetClient.getInstance().send(builder.build(), if (!loadMore) listener else object : NetListener<InstantOrderListResponse> {
            override fun onSuccess(tag: String?, data: InstantOrderListResponse?) {
                if (data?.data != null && data.errno == ErrorCode.SUCCESS.code) {
                    nextPageIndex = pageIndex
                }
                // The index moves before the caller hears of the answer, so a load more started
                // inside onSuccess already asks for the page after this one.
                listener.onSuccess(tag, data)
            }

            // A failure reaches the caller unchanged and leaves the index where it was.
            override fun onFailure(tag: String?, response: BaseNetResponse?) = listener.onFailure(tag, response)
        })
    }

    /**
     * A random UUID, stored as the current session and returned.
     */
    private fun newSession(): String = UUID.randomUUID().toString().also { sessionId = it }
}
