/*
 * Turns a list answer or a grab result into one ListData value for the list observer. Orders
 * become content rows in their order, followed by a single footer when there is at least one
 * order. A grab result becomes the tips the grab notice shows.
 */
package com.didi.sdk.business.orderselector.factory

import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListAdapter

/**
 * Builds what the order list shows from a list answer or a grab result: the rows (orders, then
 * the footer with the refresh tips), the page type and the grab result's tips.
 */
object InstantOrderListItemFactory {

    /**
     * What the list shows. Null rows keep the rows shown; [tips] is the data of a grab that
     * ended without the order.
     */
    class ListData(
        val requestNo: Int,
        val sessionId: String?,
        val rows: List<InstantOrderListAdapter.Data>?,
        val pageType: OrderSelectorPageType?,
        val tips: SelectableOrderGrabResult.Data?
    )

    @JvmStatic
    fun create(requestNo: Int, orderInfo: InstantOrderListResponse.OrderInfo? = null, result: Any? = null,
               sessionId: String?, pageType: OrderSelectorPageType? = null): ListData {
        /**
         * Three orders give four rows: content 0, 1 and 2, then a footer holding 3. An empty page
         * gives an empty list, which clears the rows, while a null orderInfo gives null rows.
         */
        val rows = orderInfo?.let { info ->
            val orders = info.orders.orEmpty()
            orders.mapIndexed { index, order ->
                InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.CONTENT, index, order)
            } + if (orders.isEmpty()) emptyList() else
                listOf(InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.FOOTER, orders.size))
        }
        /**
         * A grab result without data still yields empty tips, so the notice is still shown.
         */
        val tips = when (result) {
            is SelectableOrderGrabResult -> result.data ?: SelectableOrderGrabResult.Data()
            is SelectableOrderGrabResult.Data -> result
            else -> null
        }
        return ListData(requestNo, sessionId, rows, pageType, tips)
    }
}
