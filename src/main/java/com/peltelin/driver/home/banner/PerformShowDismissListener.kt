/*
 * When the popup closes, calls the banner's dismiss callback if one is set, then clears the
 * banner's popup reference.
 */
package com.peltelin.driver.home.banner

import com.peltelin.driver.home.banner.internal.PopupDialogFragment

/**
 * 弹窗关闭时通知回调并清除弹窗引用
 */
internal class PerformShowDismissListener : PopupDialogFragment.OnDismissListener {

    override fun onDismiss() {
        val callback = HomeBanner.getSCallback(HomeBanner.instance)
        callback?.onDismiss()
        HomeBanner.setPopupDialog(HomeBanner.instance, null)
    }
}
