/*
 * Turns each popup item into one page fragment, picked by the item's type, and gives every page it
 * creates a listener built on this adapter. The host sets callback after construction, and until
 * then it is a no-op.
 */
package com.peltelin.driver.home.banner.internal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.peltelin.driver.home.banner.internal.fiveoiwejuas.CustomWidthPopupWebViewFragment
import com.peltelin.driver.home.banner.internal.fiveoiwejuas.PopupImageFragment
import com.peltelin.driver.home.banner.internal.fiveoiwejuas.PopupWebViewFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * 弹窗的各页：图片条目为图片页，H5 条目为 H5 页。只有当前页处于 resumed，曝光只算看得见的页
 */
class PopupBannerPagerAdapter(fm: FragmentManager, private val items: List<PopupBannerItem.Data>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Told when a page asks to close: true closes all popups, false only this one.
     */
    var callback: (Boolean) -> Unit = {}

    /**
     * One page per item, so an empty list gives a pager with no pages.
     */
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        val data = items[position]
        // IMAGE, and any other type not named here, falls through to the image page.
        val fragment = when (data.type) {
            PopupBannerItem.Data.Type.H5 -> PopupWebViewFragment.newInstance(data)
            PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> CustomWidthPopupWebViewFragment.newInstance(data)
            else -> PopupImageFragment.newInstance(data)
        }
        fragment.registerEventListener(PopupBannerPagerAdapterGetItem1(this))
        return fragment
    }
}
