/*
 * Collects the home page's parts into one object and defines the rows the home list shows. Each
 * row class implements HomeListAdapter.ItemData: it names its view type with a HomeListAdapter
 * constant and hands itself over as its data. The empty row is the exception and has no data.
 * HeaderInfo and its panel items take their values from the server's JSON keys through Gson names,
 * while LocationInfo, BannerInfo and RewardInfo take theirs through constructors.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.business.view.banner.HhBannerView
import com.google.gson.annotations.SerializedName
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.sdk.util.CityIdUtil.NGeoReverseResponse.GeoReverseResponse

/**
 * What one round of home requests gathered: each part stays null when its request was not made or
 * failed.
 */
class HomePageInfo {

    var headerInfo: HeaderInfo? = null

    var bannerInfo: BannerInfo? = null

    var rewardInfo: RewardInfo? = null

    var webCards: List<HomeRewardInfo.Data.WebCard>? = null

    var newDriverActivity: HomeRewardInfo.Data.NewDriverActivity? = null

    var hotMapInfo: HomePopInfo.HotMapInfo? = null

    var locInfo: GeoReverseResponse? = null

    /**
     * Set when the header request failed, so the home page shows its network error view.
     */
    var isNetError = false

    /**
     * 空白页
     */
    class EmptyViewInfo : HomeListAdapter.ItemData {
        override val type: Int
            get() = HomeListAdapter.TYPE_EMPTY
        /**
         * The empty row has nothing to bind beyond its type, so its data is null.
         */
        override val data: Any?
            get() = null
    }

    /**
     * 定位行：当前定位与热力图入口
     */
    data class LocationInfo(val locInfo: GeoReverseResponse, val hotMapInfo: HomePopInfo.HotMapInfo?) : HomeListAdapter.ItemData {
        /**
         * As a data class, two LocationInfo rows with an equal location and equal hot map info
         * compare equal.
         */
        override val type: Int
            get() = HomeListAdapter.TYPE_LOCATION
        override val data: Any?
            get() = this
    }

    /**
     * 首页头部数据面板：标题与若干数据项
     */
    class HeaderInfo : HomeListAdapter.ItemData {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("items")
        var items: List<PanelItem>? = null

        override val type: Int
            get() = HomeListAdapter.TYPE_HEADER
        override val data: Any?
            get() = this

        /**
         * One name/value entry of the header panel; either stays null when the JSON leaves it out.
         */
        class PanelItem {
            @SerializedName("name")
            var name: String? = null

            @SerializedName("value")
            var value: String? = null
        }
    }

    /**
     * 首页 banner 轮播
     */
    class BannerInfo(
        val isCompact: Boolean,
        val rewardList: List<HhBannerView.BannerItemData>?
    ) : HomeListAdapter.ItemData {
        override val type: Int
            get() = HomeListAdapter.TYPE_BANNER
        /**
         * isCompact is already a Boolean here, while the reward response carries it as an Int.
         */
        override val data: Any?
            get() = this
    }

    /**
     * 奖励列表：头部与条目
     */
    class RewardInfo(
        val items: List<HomeListAdapter.ItemData>?,
        val header: HomeRewardInfo.Data.Head?
    )
}
