/*
 * Feeds a picker a fixed list of sort types: getData ignores the list it receives and always
 * returns the list given at construction, even when the argument is null.
 */
package com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas

import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.view.picker.IPickerDataInject

class FixedSortTypeProvider(private val sortTypes: List<OrderSelectorSortType>) : IPickerDataInject<
        OrderSelectorSortType> {
    override fun getData(list: List<OrderSelectorSortType>?): List<OrderSelectorSortType> {
        return sortTypes
    }
}
