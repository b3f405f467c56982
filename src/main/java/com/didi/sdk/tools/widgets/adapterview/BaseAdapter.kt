/*
 * Connects a typed item list to an AdapterView. It shares one rule with BaseViewHolder: every row
 * view carries its holder in its tag. That tag is what lets getView tell a reusable row from one
 * that still needs a holder.
 */
package com.didi.sdk.tools.widgets.adapterview

import android.view.View
import android.view.ViewGroup

/**
 * A list adapter whose rows are [BaseViewHolder]s: a row is made by [createViewHolder] once and
 * bound to each item it shows.
 */
abstract class BaseAdapter<T> : android.widget.BaseAdapter() {

    private val items = ArrayList<T>()

    /**
     * The items are copied into this adapter's own list, so later changes to the caller's list are
     * not seen. Null clears all rows.
     */
    fun setData(data: List<T>?) {
        items.clear()
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    abstract fun createViewHolder(position: Int, parent: ViewGroup?): BaseViewHolder<T>

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    /**
     * Ids are positions, so an id points to a different item after setData changes the order.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row's tag holds the holder that its BaseViewHolder constructor stored there.
        // onCreateView runs only for newly made holders.
        val holder = (convertView?.tag as? BaseViewHolder<T>)
            ?: createViewHolder(position, parent).also { it.onCreateView(it.view) }
        holder.bindTo(getItem(position))
        return holder.view
    }
}
