/*
 * Feeds the order selector pager. setData keeps a tab only when the factory creates a fragment for
 * it, so mTabs and mFragments stay equal in length and share indexes. Titles, items and count all
 * read these lists.
 */
package com.didi.sdk.business.orderselector.view

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.didi.sdk.business.orderselector.constants.OrderTabType

@SuppressLint("WrongConstant")
class PagesAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(
        fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    private val mFactory = OrderSelectorFragmentFactory()

    private val mTabs = ArrayList<OrderTabType>()
    private val mFragments = ArrayList<Fragment>()

    override fun getPageTitle(position: Int): String = mTabs[position].title

    fun setData(tabs: List<OrderTabType>) {
        // mTabs holds only kept tabs. So if one of [A, B] gets no fragment, mTabs becomes [A]; the
        // next identical call still compares unequal and rebuilds all fragments.
        val dataChanged = tabs != mTabs
        if (dataChanged) {
            mTabs.clear()
            mFragments.clear()
            tabs.forEachIndexed { index, tabType ->
                val fragment = mFactory.create(tabType)
                fragment?.let {
                    mTabs.add(tabs[index])
                    mFragments.add(fragment)
                }
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int = mFragments.size

    // Force adapter reloading operation for ViewPager.
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
