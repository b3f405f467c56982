package com.peltelin.driver.home.component.mainview.fiveoiwejuas.fiveoiwejuas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.AppletService
import com.didi.sdk.business.api.TrackService
import com.didi.sdk.business.api.WebPageService
import com.didi.sdk.business.view.banner.HhBannerView
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeRewardInfo
import com.youth.banner.listener.OnBannerListener

/**
 * 首页banner区域
 */
internal class HomeBannerViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView), OnBannerListener<HhBannerView.BannerItemData> {

    companion object {
        private val LAYOUT_ID = R.layout.layout_home_reward_banner_carousel_item
        fun build(layoutInflater: LayoutInflater,
                  group: ViewGroup?): HomeBannerViewHolder {
            val view = layoutInflater.inflate(LAYOUT_ID, group, false)
            return HomeBannerViewHolder(view)
        }
    }

    private val bannerView = itemView.findViewById<HhBannerView>(R.id.iv_reward_banner)

    /**
     * 横幅轮播数据源
     */
    private val bannerList = mutableListOf<HhBannerView.BannerItemData>()

    init {
        bannerView.setOnBannerListener(this)
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        if (itemData.type == 11) {
            refresh(itemData.data as HomePageInfo.BannerInfo)
        } else {
            val error = "The type(${itemData.type}) mismatch, expect type is 11"
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException(error)
            } else {
                ApiLogger.getInstance().log(error)
            }
        }
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        // Only the "dt" payload key triggers a refresh; other partial keys are ignored by this
        // holder.
        payloads["dt"]?.let { refresh(it as HomePageInfo.BannerInfo) }
    }

    private fun refresh(bannerInfo: HomePageInfo.BannerInfo) {
        // 更新紧凑样式
        (itemView.layoutParams as RecyclerView.LayoutParams).run {
            // Compact style pulls the banner up to a 10dp top margin instead of 44.5dp; the margin
            // is reapplied on every bind because holders are recycled.
            topMargin = if (bannerInfo.isCompact) {
                ResourceUtils.getDimensionPixelSize(R.dimen.__10_dp)
            } else {
                ResourceUtils.getDimensionPixelSize(R.dimen.__44_5_dp)
            }
        }

        // 曝光埋点
        bannerInfo.rewardList?.forEach {
            TrackService.getInstance().trackEvent("hh_mkt_resource_sw", it.logData)
        }

        // Exposure events above are sent on every refresh, but the carousel is only reset when the
        // list contents differ, so an unchanged list does not restart the banner.
        if (bannerList == bannerInfo.rewardList) {
            return
        }
        bannerList.clear()
        // A null reward list leaves the carousel with an empty list rather than the old items.
        bannerInfo.rewardList?.let {
            bannerList.addAll(it)
        }
        bannerView.setBannerData(bannerList)
    }

    override fun OnBannerClick(itemData: HhBannerView.BannerItemData, position: Int) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return
        }

        // Click items are assumed to be reward entries, since refresh only feeds rewardList items
        // into the carousel.
        val entry = itemData as HomeRewardInfo.Reward.Entry
        TrackService.getInstance().trackEvent("hh_mkt_resource_ck", entry.logData)

        // Only "h5" and "applets" jump types open anything; other values are tracked as clicks but
        // do nothing.
        when (entry.jumpUrlType) {
            "h5" -> {
                // h5
                WebPageService.getInstance()
                        .openWebPage(itemView.context, entry.jumpUrl)
            }
            "applets" -> {
                // 小程序
                AppletService.getInstance()
                        .openApplet(entry.jumpUrl)
            }
            else -> {
                // ignore
            }
        }
    }

}
