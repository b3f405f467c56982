/*
 * Supplies the rows of the advantage list: each holder inflates the same row layout and wraps it
 * in ViewHolder, which binds the item's title and icon.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.view.LayoutInflater
import android.view.ViewGroup
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.tools.widgets.adapterview.BaseAdapter
import com.didi.sdk.tools.widgets.adapterview.BaseViewHolder

internal class AdvantageListAdapter: BaseAdapter<OrderSelectorDisableInfo.AdvantageInfo.Item>() {
    override fun createViewHolder(position: Int, parent: ViewGroup?): BaseViewHolder<OrderSelectorDisableInfo.AdvantageInfo.Item> {
        // attachToRoot is false, so the row comes back unattached and placing it is left to the
        // list widget.
        return LayoutInflater.from(parent?.context).inflate(R.layout.layout_order_selector_advantage_list_item, parent, false).let { v ->
            ViewHolder(v)
        }
    }
}
