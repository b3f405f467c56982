/*
 * Gson model of the reward response: data holds the section head, the banner pages, the web cards,
 * the list items and the new driver activity, each under its own JSON key. WebCard and Head also
 * implement HomeListAdapter.ItemData and hand themselves over as data, so parsed objects can go
 * into the home list as rows directly. Banner pages extend HhBannerView.BannerItemData, so the
 * banner view takes them as they are.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.business.view.banner.HhBannerView
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import com.peltelin.driver.home.component.mainview.HomeListAdapter

/**
 * 首页奖励信息
 */
class HomeRewardInfo : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("head")
        var head: Head? = null

        /**
         * 紧凑样式的 banner
         */
        @SerializedName("is_compact")
        var isCompact: Int = 0

        /**
         * Each banner page is a Reward.Entry, which adds its jump type and jump target to the
         * banner item data.
         */
        @SerializedName("banners")
        var banners: List<Reward.Entry>? = null

        @SerializedName("web_cards")
        var webCards: List<WebCard>? = null

        /**
         * 奖励列表的条目，每条是一张网页卡片
         */
        @SerializedName("items")
        var items: List<WebCard>? = null

        @SerializedName("new_driver_activity")
        var newDriverActivity: NewDriverActivity? = null

        /**
         * 网页卡片，高度按 ratio 计算
         */
        class WebCard : HomeListAdapter.ItemData {
            /**
             * ratio and url keep 0 and null when the JSON leaves them out.
             */
            @SerializedName("ratio")
            var ratio: Float = 0f

            @SerializedName("url")
            var url: String? = null

            override val type: Int
                get() = HomeListAdapter.TYPE_WEB_CARD
            override val data: Any?
                get() = this
        }

        /**
         * 新司机活动：头部与卡片
         */
        class NewDriverActivity {
            /**
             * header and cards start as an empty Head and an empty list, so an activity whose JSON
             * lacks them still has both.
             */
            @SerializedName("header")
            var header: Head = Head()

            @SerializedName("cards")
            var cards: List<WebCard> = emptyList()
        }

        /**
         * 奖励区域头部
         */
        data class Head(
            @SerializedName("title") var title: String? = null,
            @SerializedName("jump_text") var jumpText: String? = null,
            @SerializedName("jump_url") var jumpUrl: String? = null
        ) : HomeListAdapter.ItemData {
            override val type: Int
                get() = HomeListAdapter.TYPE_REWARD_HEAD
            override val data: Any?
                get() = this

            /**
             * Head.get(null) returns Head(null, null, null), which is still a TYPE_REWARD_HEAD
             * row, so callers can add a head row without a null check.
             */
            companion object {
                /**
                 * The given head, or an empty one when there is none.
                 */
                fun get(header: Head?): Head = header ?: Head()
            }
        }
    }

    /**
     * Reward has no fields of its own and only groups Entry.
     */
    class Reward {
        /**
         * 一个奖励入口，也是 banner 的一页
         */
        class Entry : HhBannerView.BannerItemData() {
            /**
             * "h5" or "applets"
             */
            @SerializedName("jump_url_type")
            var jumpUrlType: String? = null

            @SerializedName("jump_url")
            var jumpUrl: String? = null
        }
    }
}
