/*
 * Shows a popup web banner with its own size. The base fragment builds the view first. The close
 * button is then resized, the placeholder is hidden, and the web container is set to nearly full
 * screen width. The container's height follows the banner data's ratio, so the web content keeps a
 * fixed aspect.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.foundation.tools.ResourceUtils
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem

class CustomWidthPopupWebViewFragment : PopupWebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutParams = LinearLayout.LayoutParams(
                ResourceUtils.getDimensionPixelSize(R.dimen._36_dp), ResourceUtils.getDimensionPixelSize(R.dimen._36_dp))
        layoutParams.setMargins(0, ResourceUtils.getDimensionPixelSize(R.dimen._5_dp), 0, 0)
        // Assigns a whole new params object, so any margins or weights the layout gave the close
        // icon are replaced by the 36 dp square with a 5 dp top margin.
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).layoutParams = layoutParams
        requireView().findViewById<View>(R.id.view_placeholder).visibility = View.GONE

        // Uses the whole display's width from the system resources, not this window's width.
        // Example: a 1080 px screen at density 3 gives 1080 − 30 = 1050 px.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels - ResourceUtils.getDimensionPixelSize(R.dimen._10_dp)
        val webContainer = requireView().findViewById<FrameLayout>(R.id.web_container)

        webContainer.layoutParams.width = screenWidth
        // Height is width times the ratio, truncated by toInt. For example, 1050 × 1.2 gives 1260
        // px.
        webContainer.layoutParams.height = (screenWidth * data.getHeightRatio()).toInt()
        // Changing fields inside the existing layoutParams does not trigger a new layout by
        // itself, so it is requested here.
        webContainer.requestLayout()


    }


    companion object {

        /**
         * Puts the data under key_data, turns off the title bar and go-back flags, and passes the
         * data's web URL as webview_url.
         */
        fun newInstance(data: PopupBannerItem.Data): CustomWidthPopupWebViewFragment {
            return CustomWidthPopupWebViewFragment().also {
                val arguments = Bundle()
                arguments.putSerializable("key_data", data)
                arguments.putBoolean("webview_has_title_bar", false)
                arguments.putBoolean("webview_has_go_back", false)
                arguments.putString("webview_url", data.getWebUrl())
                it.arguments = arguments
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
