/*
 * Binds one advantage item into a list row: onCreateView looks up the icon and title views once,
 * and bindTo fills them with the item's title and icon.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.view.View
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.adapterview.BaseViewHolder

internal class ViewHolder(val itemView: View): BaseViewHolder<OrderSelectorDisableInfo.AdvantageInfo.Item>(itemView) {

    private var iconView: NetImageView? = null
    private var titleView: KfTextView? = null

    override fun onCreateView(view: View?) {
        iconView = view?.findViewById(R.id.icon)
        titleView = view?.findViewById(R.id.title)
    }

    /**
     * A null item leaves the row's previous title and icon in place; loadImage also gets a default
     * round drawable.
     */
    override fun bindTo(data: OrderSelectorDisableInfo.AdvantageInfo.Item?) {
        data?.let { item ->
            titleView?.text = item.title
            iconView?.loadImage(item.icon, R.drawable.ic_bg_default_round)
        }
    }
}
