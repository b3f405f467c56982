/*
 * Splits the menus into pages of four and shows each page as one row in a ViewPager; each entry
 * opens its url as a web page. The pager starts at zero height. bind fills heightProvider with one
 * height per page. HomeJinGangViewRunnable is posted after each bind and each page change. A new
 * adapter is set on every bind, so all pages are rebuilt.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.didi.sdk.business.api.WebPageService
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.nmodel.NIndexMenuResponse

/**
 * 首页金刚位：首页菜单的入口，每页一行，左右翻页；ViewPager 的高度随当前页变化
 */
class HomeJinGangView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * Added in init with zero height.
     */
    val viewPager: ViewPager = ViewPager(context)

    /** 每页的高度 */
    val heightProvider = HeightProvider()

    private var pages: List<List<NIndexMenuResponse.Data.Menu>> = emptyList()

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.shape_bg_home_card)
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, 0))
        viewPager.addOnPageChangeListener(this)
    }

    /** 展示菜单；没有菜单时隐藏 */
    fun bind(menus: List<NIndexMenuResponse.Data.Menu>?) {
        // Example: 10 menus give pages of 4, 4 and 2, and itemHeights holds three values of 72 dp
        // converted to pixels.
        pages = menus.orEmpty().chunked(PAGE_SIZE)
        heightProvider.itemHeights = IntArray(pages.size) { ResourceUtils.dpToPx(ROW_HEIGHT_DP) }
        // Null or empty menus hide the view and post nothing.
        visibility = if (pages.isEmpty()) GONE else VISIBLE
        viewPager.adapter = MenuPagerAdapter()
        if (pages.isNotEmpty()) {
            // Posted so it runs after this pass, once the new adapter is in place.
            post(HomeJinGangViewRunnable(this))
        }
    }

    override fun onPageSelected(position: Int) {
        post(HomeJinGangViewRunnable(this))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /** 每页的高度，按页序 */
    class HeightProvider {
        var itemHeights: IntArray = IntArray(0)
    }

    private inner class MenuPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = pages.size

        /**
         * The pages are the row views themselves, so identity is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val row = LinearLayout(context).apply { orientation = HORIZONTAL }
            // Entries share the row by equal weight, so on a page of two each entry takes half the
            // width, not a quarter.
            pages[position].forEach { menu -> row.addView(entry(menu), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)) }
            container.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return row
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    private fun entry(menu: NIndexMenuResponse.Data.Menu): View {
        val entry = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
        }
        val icon = NetImageView(context)
        icon.loadImage(menu.icon)
        entry.addView(icon, LayoutParams(ResourceUtils.dpToPx(28f), ResourceUtils.dpToPx(28f)))
        entry.addView(TextView(context).apply {
            text = menu.name
            // Plain setTextSize takes sp.
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.home_text_main))
        })
        entry.setOnClickListener {
            // A tap does nothing when the url is missing or DoubleClickUtil flags it as a fast
            // repeat.
            if (!DoubleClickUtil.isFastDoubleClick() && !menu.url.isNullOrEmpty()) {
                WebPageService.getInstance().openWebPage(context, menu.url)
            }
        }
        return entry
    }

    companion object {
        private const val PAGE_SIZE = 4
        private const val ROW_HEIGHT_DP = 72f
    }
}
