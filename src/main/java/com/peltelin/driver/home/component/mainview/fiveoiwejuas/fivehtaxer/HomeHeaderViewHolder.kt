/*
 * Binds the home list's header row. build creates a HomeHeaderContainerView from the parent's
 * context and uses it as the item view. Full binds pass HeaderInfo to that view, and partial binds
 * pass the payload map to it unchanged.
 */
package com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivehtaxer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.component.mainview.widgets.header.HomeHeaderContainerView
import com.peltelin.driver.home.model.HomePageInfo

/**
 * 首页头部区域
 */
internal class HomeHeaderViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeHeaderViewHolder {
            return HomeHeaderViewHolder(HomeHeaderContainerView(root.context))
        }
    }

    /**
     * The cast relies on the item view being a HomeHeaderContainerView, which is what build
     * creates.
     */
    private val headerView = itemView as HomeHeaderContainerView

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Only type 0 carrying HeaderInfo is bound. Any other case throws in debug builds, while
        // release builds skip the row silently and leave the header showing its previous content.
        if (itemData.type == 0 &&
                itemData.data is HomePageInfo.HeaderInfo) {
            headerView.bind(itemData.data as HomePageInfo.HeaderInfo)
        } else {
            val error = "The type(${itemData.type}) mismatch, expect type is 0"
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException(error)
            }
        }
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        headerView.bind(payloads)
    }

}
