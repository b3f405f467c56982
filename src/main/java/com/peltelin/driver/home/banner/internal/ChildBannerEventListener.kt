/*
 * Contract a child banner page uses to close its own popup or every popup.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

interface ChildBannerEventListener {

    /**
     * 关闭某条弹窗
     */
    fun onClose(data: PopupBannerItem.Data)

    /**
     * 关闭所有的弹窗
     */
    fun closeAll()
}
