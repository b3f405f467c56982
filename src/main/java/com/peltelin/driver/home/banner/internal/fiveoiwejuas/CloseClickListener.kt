/*
 * On a tap of the close button, reports the page's close-tracking addresses and then calls the
 * page's onClickBanner.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

import android.view.View
import com.peltelin.driver.splash.api.AdTracker

/**
 * 弹窗关闭按钮：上报关闭后关闭该条弹窗
 */
internal class CloseClickListener(private val fragment: PopupBannerItemFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        AdTracker.trackAd(fragment.data.closeTrackUrl)
        fragment.onClickBanner()
    }
}
