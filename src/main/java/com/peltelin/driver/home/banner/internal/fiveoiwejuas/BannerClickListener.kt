/*
 * Handles taps on a popup banner image. The click is always tracked first. If the banner has a
 * jump URL, it opens the URL, reports the click and posts a delayed CloseAllRunnable. Without a
 * URL, only this fragment closes.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

import android.view.View
import android.widget.ImageView
import com.didi.sdk.business.api.PageRouter
import com.peltelin.driver.splash.api.SplashTracker
import com.peltelin.driver.util.TrackingUtils

internal class BannerClickListener(val fragment: PopupImageFragment, val imageView: ImageView) :
        View.OnClickListener {

    override fun onClick(view: View) {
        TrackingUtils.trackMktResourceClick("", fragment.mData.getResourceId())
        if (fragment.mData.getJumpUrl() != null) {
            PageRouter.getInstance().openUrl(view.context, fragment.mData.getJumpUrl()!!)
            SplashTracker.reportClick(fragment.mData.getClickTrackInfo())
            // The 300 ms delay on the image view's message queue lets the route open before
            // CloseAllRunnable runs. The runnable receives this listener, so it can reach the
            // fragment.
            imageView.postDelayed(CloseAllRunnable(this), 300)
        } else {
            fragment.close()
        }
    }
}
