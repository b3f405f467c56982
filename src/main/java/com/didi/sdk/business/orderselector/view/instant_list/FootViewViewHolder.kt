/*
 * View holder for the list footer: binding shows the view and sends refresh-button clicks to the
 * supplied listener.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 列表底部viewHolder
 */
class FootViewViewHolder(val view: View) : BaseRecyclerViewHolder(view) {
    private val refreshBtn = view.findViewById<KfTextView>(R.id.refreshTipsBtn)

    override fun bind(
        itemData: InstantOrderListAdapter.Data,
        position: Int,
        listener: View.OnClickListener
    ) {
        // Visibility is set on every bind, so a recycled footer is shown even if it was hidden
        // before.
        view.visibility = View.VISIBLE
        refreshBtn.setOnClickListener(listener)
    }
}
