/*
 * Base for popup banner fragments. A parent registers a ChildBannerEventListener, and close,
 * closeAll and onClickBanner pass their events to it. Impressions are tracked on each resume.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

import com.didi.sdk.foundation.hybrid.view.HybridFragment
import com.peltelin.driver.home.banner.internal.ChildBannerEventListener
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.util.TrackingUtils

abstract class PopupBannerItemFragment : HybridFragment() {

    /**
     * Null until registerEventListener runs. Until then every forwarding method does nothing.
     */
    private var listener: ChildBannerEventListener? = null

    abstract val data: PopupBannerItem.Data


    internal fun registerEventListener(listener: ChildBannerEventListener) {
        this.listener = listener
    }

    internal fun close() {
        listener?.onClose(data)
    }

    internal fun closeAll() {
        listener?.closeAll()
    }

    internal fun onClickBanner() {
        // Records a close event for the resource before telling the listener, so the metric is
        // logged even when no listener is set.
        TrackingUtils.trackMktResourceClose("", data.getResourceId())
        listener?.onClose(data)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the fragment logs another show.
        TrackingUtils.trackMktResourceShow("", data.getResourceId())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
