/*
 * Shows a banner list row by passing the item's data into the holder's view, which must be an
 * OrderSelectorBannerView.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView

class BannerViewHolder(
    val view :View
) : BaseRecyclerViewHolder(view) {

    override fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener) {
        // The cast throws if this holder was built around any other view type.
        view as OrderSelectorBannerView
        view.setData(itemData.data)
    }
}
