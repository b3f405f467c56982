/*
 * Supplies the list row shown when there is nothing else to show: build inflates
 * layout_home_empty_view into a new holder, and bind leaves that view unchanged, reading neither
 * the item data nor the position.
 */
package com.peltelin.driver.home.component.mainview.viewholder.emptytips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter

class HomeEmptyViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    companion object {
        /**
         * Passing root with attachToRoot false applies the parent's layout params but leaves
         * attaching the view to the list.
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeEmptyViewHolder {
            val view = layoutInflater.inflate(R.layout.layout_home_empty_view, root, false)
            return HomeEmptyViewHolder(view)
        }
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
    }
}
