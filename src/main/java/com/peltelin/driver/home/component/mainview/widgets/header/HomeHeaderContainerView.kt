/*
 * A header panel built in code that shows a title and one name-value item for each entry of
 * HeaderInfo. A full bind rebuilds everything, and a partial bind reuses it when the payload
 * carries a header.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelin.driver.R
import com.peltelin.driver.home.model.HomePageInfo

/**
 * 首页头部数据面板：标题与每个数据项的名称、数值
 */
class HomeHeaderContainerView(context: Context) : LinearLayout(context) {

    private val titleView: TextView
    private val itemsView: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_header_view, this, true)
        orientation = VERTICAL
        // Built in code, so it asks for the list's full width itself.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleView = findViewById(R.id.home_header_title)
        itemsView = findViewById(R.id.home_header_items)
    }

    fun bind(info: HomePageInfo.HeaderInfo) {
        titleView.text = info.title ?: ""
        // Cleared first, so a second bind replaces the items rather than adding to them.
        itemsView.removeAllViews()
        // Null items leave just the title.
        info.items?.forEach { item ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.layout_home_header_item, itemsView, false)
            itemView.findViewById<TextView>(R.id.home_header_item_value).text = item.value ?: ""
            itemView.findViewById<TextView>(R.id.home_header_item_name).text = item.name ?: ""
            itemsView.addView(itemView)
        }
    }

    /**
     * A partial update carries the new header under "dt".
     */
    fun bind(payloads: Map<String, Any?>) {
        (payloads["dt"] as? HomePageInfo.HeaderInfo)?.let { bind(it) }
    }
}
