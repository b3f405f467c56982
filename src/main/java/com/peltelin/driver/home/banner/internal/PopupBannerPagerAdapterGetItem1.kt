/*
 * Routes a child banner's close events to the adapter's callback, passing false to close one popup
 * and true to close all.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

class PopupBannerPagerAdapterGetItem1(private val adapter: PopupBannerPagerAdapter) : ChildBannerEventListener {
    override fun onClose(data: PopupBannerItem.Data) {
        adapter.callback.invoke(false)
    }

    override fun closeAll() {
        adapter.callback.invoke(true)
    }
}
