/*
 * Sets the ViewPager height to the stored height of its current page, then reassigns layoutParams
 * so the new height takes effect.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

internal class HomeJinGangViewRunnable(private val view: HomeJinGangView) : Runnable {
    override fun run() {
        // 按当前页的高度调整 ViewPager 的高度
        val layoutParams = view.viewPager.layoutParams
        layoutParams.height = view.heightProvider.itemHeights[view.viewPager.currentItem]
        view.viewPager.layoutParams = layoutParams
    }

}
