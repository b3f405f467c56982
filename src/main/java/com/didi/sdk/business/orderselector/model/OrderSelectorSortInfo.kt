/*
 * Mutable sort state posted to the sort observer. The two need flags tell it which actions this
 * post asks for, and sortTypeList starts empty.
 */
package com.didi.sdk.business.orderselector.model

/**
 * The list's sort: the chosen type, the types to choose from, and what the page still has to do
 * (open the sort dialog, show the chosen type).
 */
class OrderSelectorSortInfo {
    var sortType: OrderSelectorSortType? = null

    var sortTypeList: List<OrderSelectorSortType> = emptyList()

    /** Whether the sort has been set up for the first request. */
    var isLoaded: Boolean = false

    var needShowSortDialog: Boolean = false

    var needUpdateSortType: Boolean = false
}
