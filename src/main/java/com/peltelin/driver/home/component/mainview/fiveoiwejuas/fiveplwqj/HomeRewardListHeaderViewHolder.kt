/*
 * Renders the reward list's header row: a title plus an optional link text that opens a web page
 * when tapped. bind checks the row type and passes the payload to refresh, which stores it in
 * data. The click handler later reads that stored value to build the URL.
 */
package com.peltelin.driver.home.component.mainview.fiveoiwejuas.fiveplwqj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.WebPageService
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.util.TrackingUtils
import com.peltelin.driver.util.UrlBuilder

class HomeRewardListHeaderViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView),
    View.OnClickListener {

    companion object {
        private val LAYOUT_ID = R.layout.layout_home_reward_list_header
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeRewardListHeaderViewHolder {
            return HomeRewardListHeaderViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
        }
    }

    private val titleView: KfTextView = itemView.findViewById(com.sdk.address.R.id.tv_title)
    private val allView: KfTextView = itemView.findViewById<KfTextView>(R.id.tv_all).apply {
        setOnClickListener(this@HomeRewardListHeaderViewHolder)
    }
    private var data: HomeRewardInfo.Data.Head? = null

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Only type 7 rows carry a Head payload. Any other type throws in debug builds and is only
        // logged in release, leaving the row's old content on screen.
        if (itemData.type != 7) {
            val msg = "The type(${itemData.type}) mismatch, expect type is 7"
            if (AppInfoService.getInstance().isDebug()) {
                throw IllegalStateException(msg)
            } else {
                ApiLogger.getInstance().logError(msg)
            }
            return
        }
        refresh(itemData.data as HomeRewardInfo.Data.Head)
    }

    private fun refresh(data: HomeRewardInfo.Data.Head) {
        // Skips the work when an equal payload (by equals) is bound again.
        if (data == this.data) return
        this.data = data

        titleView.text = data.title

        allView.text = data.jumpText ?: ""
        val jumpUrl = data.jumpUrl
        // The arrow icon shows only for a non-empty jumpUrl. Null or "" clears all compound
        // drawables, so a recycled view drops an earlier icon.
        if (jumpUrl != null && !TextUtil.isEmpty(jumpUrl)) {
            allView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_home_reward_more, 0)
        } else {
            allView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun onClick(v: View) {
        // Does nothing while no payload is bound or its jumpUrl is null. Otherwise it appends fr=1
        // to the URL, opens it and records the click.
        this.data?.jumpUrl?.let { url ->
            val urlBuilder = UrlBuilder(url)
            urlBuilder.append("fr", "1")
            WebPageService.getInstance().openWebPage(itemView.context, urlBuilder.getUrl())
            TrackingUtils.trackRewardAllClick()
        }
    }
}
