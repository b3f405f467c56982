/*
 * Shows one popup banner item as a web page inside a popup fragment. newInstance packs the item
 * and the web view options into the arguments, and onCreate reads the item back. onViewCreated
 * then sizes the container, sets up the web view and loads it after a delay, and wires up the
 * click area and the close button. When the page finishes, the web layout replaces the loading
 * image. A load error calls close(), and every resume reports an exposure.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.didi.sdk.foundation.hybrid.WebPageLauncher
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.AdTracker
import com.peltelin.driver.util.TrackingUtils

/**
 * 弹窗 - Fragment - Web
 */
open class PopupWebViewFragment : PopupBannerItemFragment() {

    companion object {
        /**
         * The webview_* keys turn off the title bar and back navigation and supply the URL, while
         * KEY_DATA carries the whole item for onCreate.
         */
        fun newInstance(data: PopupBannerItem.Data): PopupWebViewFragment {
            val args = Bundle()
            args.putSerializable(KEY_DATA, data)
            args.putBoolean("webview_has_title_bar", false)
            args.putBoolean("webview_has_go_back", false)
            args.putString("webview_url", data.url)

            val fragment = PopupWebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val data: PopupBannerItem.Data get() = mData

    /**
     * This is set only in onCreate, and only when the arguments hold a PopupBannerItem.Data;
     * otherwise any later read throws.
     */
    private lateinit var mData: PopupBannerItem.Data
    private lateinit var layoutWebView: FrameLayout
    private lateinit var ivLoading: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getSerializable(KEY_DATA).let {
            if (it is PopupBannerItem.Data) mData = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup_h5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutWebView = view.findViewById(R.id.layout_web_view)
        ivLoading = view.findViewById(R.id.iv_loading)

        // Width is 80% of the screen and height follows the item's aspect ratio: a 1000 px screen
        // gives 800 px wide, and at ratio 1.25 that is 1000 px high.
        val maxWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8f).toInt()

        val container = requireView().findViewById<FrameLayout>(R.id.web_container)
        container.run {
            layoutParams.width = maxWidth
            layoutParams.height = (maxWidth * mData.aspectRatio).toInt()
            requestLayout()
        }

        // Makes the web view transparent with no progress bar and loads the URL 500 ms later; all
        // of this is skipped when there is no web view.
        getWebView()?.run {
            setNeedShowProgressBar(false)
            setBackgroundColor(Color.TRANSPARENT)
            background?.alpha = 0
            postDelayed({
                getWebView().loadUrl(mData.url)
            }, 500)
        }

        // A tap records the click; with a jump URL it opens that page and closes all popups 300 ms
        // later, otherwise it closes only this popup.
        requireView().findViewById<View>(R.id.view_placeholder).setOnClickListener {
            TrackingUtils.trackBannerItemClick("", mData.bannerId)
            AdTracker.trackAd(mData.clickTrackUrl)
            val jumpUrl = mData.jumpUrl
            if (jumpUrl != null) {
                WebPageLauncher.open(requireContext(), jumpUrl)
                getWebView().postDelayed(CloseAllRunnable(PopupHolder(this@PopupWebViewFragment)), 300)
            } else {
                close()
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(CloseClickListener(this))
    }

    override fun onPageFinished(url: String?) {
        super.onPageFinished(url)
        layoutWebView.visibility = View.VISIBLE
        ivLoading.visibility = View.GONE
    }

    override fun onReceiveError(url: String?, errorCode: Int, description: String?) {
        super.onReceiveError(url, errorCode, description)
        close()
    }

    override fun onResume() {
        super.onResume()
        AdTracker.trackAd(mData.exposureUrl)
    }
}
