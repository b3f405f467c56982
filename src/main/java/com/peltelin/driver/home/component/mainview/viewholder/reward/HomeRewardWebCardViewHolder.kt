/*
 * Shows a home-list card that hosts a web page inside its item view, sizing the card either to its
 * content or to a height derived from a ratio of screen width, as remote toggle parameters decide.
 * bind and bindPartial pass a ratio and a URL in; adjustViewRatio picks the sizing mode and caches
 * the applied ratio in _cardRatio, while loadUrl creates the web view on demand before loading.
 * The web view calls back here when the page reports a new size, which forces ratio sizing, and
 * when its render process dies, which may destroy it and collapse the card. After that, the next
 * load builds a fresh web view because mWebView is null.
 */
package com.peltelin.driver.home.component.mainview.viewholder.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.foundation.hybrid.view.OnWebRenderProcessGoneListener
import com.didi.sdk.foundation.hybrid.view.SimpleFusionWebView
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.ScreenUtils
import com.didichuxing.apollo.sdk.Apollo
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomeRewardInfo

class HomeRewardWebCardViewHolder(itemView: View) :
    HomeListAdapter.AbsViewHolder(itemView),
    SimpleFusionWebView.OnViewSizeChangedListener ,
    OnWebRenderProcessGoneListener{
    private val TAG = "HomeWebViewHolder -> ${hashCode()}"
    private var mWebView: SimpleFusionWebView? = null
    /**
     * Last ratio applied to the card; 0 means none yet or wrap-content mode, and it is reused by
     * bindPartial when no ratio arrives.
     */
    private var _cardRatio = 0f

    companion object {
        private val LAYOUT_ID = R.layout.layout_home_reward_web_container

        private val PADDING_LEFT: Int = ResourceUtils.getDimensionPixelSize(R.dimen._15_dp)
        private val PADDING_TOP: Int = ResourceUtils.getDimensionPixelSize(R.dimen._5_dp)
        private val PADDING_RIGHT: Int = ResourceUtils.getDimensionPixelSize(R.dimen._15_dp)
        private val PADDING_BOTTOM: Int = ResourceUtils.getDimensionPixelSize(R.dimen._7_dp)

        private const val DEFAULT_CARD_RATIO = 0.55f

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeRewardWebCardViewHolder {
            val itemView = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeRewardWebCardViewHolder(itemView)
        }
    }

    /**
     * Payload "r" is used only if it is a Float; otherwise the cached ratio is re-applied, so with
     * _cardRatio 0 in ratio mode the default 0.55 is used. A present but null "u" still creates
     * the web view but loads nothing.
     */
    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        val r: Float? = payloads["r"] as? Float
        adjustViewRatio(r ?: _cardRatio)
        if (payloads.containsKey("u")) {
            loadUrl((payloads["u"]) as String?)
        }
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Only type 10 is accepted; debug builds throw, and release builds just log and leave the
        // holder's previous content.
        if (itemData.type != 10) {
            val msg = "The type(${itemData.type}) mismatch, expect type is 10"
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException(msg)
            } else {
                ApiLogger.getInstance().e(msg)
            }
        } else {
            val webCard = itemData.data as HomeRewardInfo.Data.WebCard
            adjustViewRatio(webCard.ratio)
            loadUrl(webCard.url)
        }
    }

    private fun loadUrl(url: String?) {
        ensureWebViewInstance()
        url?.let {
            mWebView?.loadUrl(url)
        }
    }

    /**
     * isForceAdjust skips wrap-content mode. Example: expectRatio 0.8 with isSupportRatioSet 1
     * gives 0.8; with it 0, or expectRatio 0, it gives a positive remote defaultRatio or else
     * 0.55.
     */
    private fun adjustViewRatio(expectRatio: Float, isForceAdjust: Boolean = false) {
        var cardRatio: Float
        val cardConfig =
            Apollo.getToggle(HomeViewModel.HHDRIVER_UPDATE_REWARD_WEB_SIZE)
        val exp = cardConfig.experiment
        val isWrapContentEnable = exp?.getParam("wrap_content_enable", 0) ?: 0
        if (isWrapContentEnable == 1 && !isForceAdjust) {
            //宽高自适应
            setWebViewAvailable(true)
            _cardRatio = 0f
        } else {
            //强制更新宽高比，按照ratio计算高度
            val isSupportRatioSet = exp?.getParam("isSupportRatioSet", 0) == 1
            var defaultRatio = DEFAULT_CARD_RATIO
            exp?.getParam("defaultRatio", 0f)?.let {
                if (it > 0f) {
                    defaultRatio = it
                }
            }
            cardRatio = if (isSupportRatioSet && expectRatio > 0) {
                expectRatio
            } else {
                defaultRatio
            }
            // Skips re-layout when the same nonzero ratio is already applied.
            if (_cardRatio != 0f && _cardRatio == cardRatio) return
            _cardRatio = cardRatio
            updateViewHeight(itemView, cardRatio)
        }
    }

    /**
     * A card with a web view takes the height of its page; one whose web view was dropped is hidden.
     */
    private fun setWebViewAvailable(available: Boolean) {
        // Does nothing if the view has no layout params yet.
        val params = itemView.layoutParams ?: return
        params.height = if (available) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        itemView.layoutParams = params
        itemView.visibility = if (available) View.VISIBLE else View.GONE
    }

    private fun updateViewHeight(view: View, viewRatio: Float) {
        val cardHeight = getCardHeight(viewRatio)
        // Existing margin params keep their margins; any other params are replaced by LinearLayout
        // params carrying the fixed padding values as margins.
        val marginParams: ViewGroup.MarginLayoutParams? = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (marginParams != null) {
            marginParams.height = cardHeight.toInt()
            view.layoutParams = marginParams
            view.visibility = View.VISIBLE
            view.requestLayout()
        } else { //if type error, use full reset
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight.toInt())
            params.setMargins(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM)
            view.layoutParams = params
            view.visibility = View.VISIBLE
            view.requestLayout()
        }
    }

    private fun getCardHeight(cardRation: Float): Float {
        // Example: a 1080 px screen with each padding at 45 px gives 990 px of width, and 0.55 ×
        // 990 = 544.5, which the caller truncates to 544. The width is never negative.
        return cardRation * (ScreenUtils.getScreenWidth() - PADDING_LEFT - PADDING_RIGHT).coerceAtLeast(0)
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
        isRunningOnForeground: Boolean
    ): Boolean {
        val cardConfig =
                Apollo.getToggle(HomeViewModel.HHDRIVER_UPDATE_REWARD_WEB_SIZE)
        val exp = cardConfig.experiment
        // && binds tighter than ||, so only the flag for the current foreground or background
        // state counts; false is returned otherwise and the web view is left in place.
        if (isRunningOnForeground && exp?.getParam("resolve_crash_on_foreground", 0) == 1
            || !isRunningOnForeground && exp?.getParam("resolve_crash_on_background", 0) == 1) {
            val container = itemView as? ViewGroup
            if (container != null && mWebView != null) {
                ApiLogger.getInstance().d(TAG, "onRenderProcessGone remove self")
                // Destroyed before removal, then nulled so ensureWebViewInstance recreates it on
                // the next load.
                mWebView!!.destroy()
                container.removeView(mWebView!!)
                mWebView = null
            }
            setWebViewAvailable(false)
            return true
        }
        return false
    }

    override fun onViewSizeChangedByBridge(ratio: Float) {
        // Sizes reported by the page always use ratio sizing, even when wrap-content is enabled.
        adjustViewRatio(ratio, true)
    }

    private fun ensureWebViewInstance() {
        val container = itemView as? ViewGroup
        // Reuses the web view only when one is held and the container has children; if itemView is
        // not a ViewGroup, no web view exists and loadUrl does nothing.
        if(container == null || (container.childCount > 0 && mWebView != null)) {
            ApiLogger.getInstance().d(TAG, "ensureWebViewInstance cancel")
            return
        }
        ApiLogger.getInstance().d(TAG, "ensureWebViewInstance reCreate")
        // Clears leftover children so the container holds only the new web view.
        container.removeAllViews()
        val web = SimpleFusionWebView(container.context)
        web.setOnRenderProcessGoneListener(this)
        web.setOnViewSizeChangedListener(this)
        // The web view fills the card, so the card's height bounds the page.
        container.addView(web, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        mWebView = web
    }
}
