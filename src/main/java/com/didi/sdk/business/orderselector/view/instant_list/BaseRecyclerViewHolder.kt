/*
 * Base of the list's row holders: the adapter binds each one with its row data, its position and
 * the one shared click listener.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the order list; the adapter's shared click listener handles the row's buttons.
 */
abstract class BaseRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener)
}
