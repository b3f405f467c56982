/*
 * Shows an order-selection screen with a back button, a tab bar and a swipeable pager, all built
 * from the tab list returned by FlavorConfig.getTabs(). In onCreate that one list is used twice:
 * OrderSelectorViewModelFactory turns it into touch dispatchers, and PagesAdapter turns it into
 * fragment pages. The TabLayout is then linked to the pager, and this activity listens for tab
 * changes. The selected title is drawn bold at _36_dp, and a title that loses selection goes back
 * to _32_dp. Each ACTION_DOWN reaching the window is passed to every dispatcher before normal
 * dispatch goes on.
 */
package com.didi.sdk.business.orderselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.orderselector.FlavorConfig
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.peltelin.driver.sdk.BaseRawActivity
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.widgets.XViewPager
import com.google.android.material.tabs.TabLayout

class OrderSelectorActivity : BaseRawActivity(), View.OnClickListener,
    TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    companion object {
        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the application context. Any non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK, because it has no task of its own to start the activity in.
            var ctx = context
            if (ctx == null) {
                ctx = ContextProviderService.getInstance().appContext
            }
            val intent = Intent(ctx, OrderSelectorActivity::class.java)
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }

    /**
     * Implementations get only ACTION_DOWN events, sent from this activity's dispatchTouchEvent.
     */
    interface ViewTouchEventDispatcher {
        fun dispatchTouchEvent(ev: MotionEvent)
    }


    /**
     * Filled once in onCreate, in tab order. Tabs whose factory returns null add no entry, so this
     * list can be shorter than the tab list.
     */
    private val _touchEventDispatchers = ArrayList<ViewTouchEventDispatcher>()

    //=================Activity Life Cycle=================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBarEnabled = false
        // The page has its own back button and tab bar, so the base page adds no title bar.
        titleBarConfig = BaseRawActivity.TitleBarConfig.Builder().setNeedTitle(false).build()
        setContentView(R.layout.activity_order_chooser)

        // onClick finishes the activity without checking which view was clicked, so only this
        // button should use this listener.
        findViewById<View>(R.id.backBtn).setOnClickListener(this)

        // Prepare tabs data.
        val tabs = FlavorConfig.getTabs()

        // Prepare ViewTouchEventDispatcher
        loadTouchEventDispatchersWithTabType(tabs)

        // Prepare ViewPager content.
        val pager = findViewById<XViewPager>(R.id.viewPager)
        val adapter = PagesAdapter(supportFragmentManager)
        adapter.setData(tabs)
        pager.adapter = adapter

        val tabBar = findViewById<TabLayout>(R.id.tabBar)
        // Tab titles come from PagesAdapter.getPageTitle, so this call must come after the adapter
        // is set.
        tabBar.setupWithViewPager(findViewById(R.id.viewPager))
        tabBar.addOnTabSelectedListener(this)

        // Hide the tab indicator when there is only one page.
        val viewPager = findViewById<XViewPager>(R.id.viewPager)
        if (viewPager != null) {
            val viewPagerAdapter = viewPager.adapter
            // count is the number of fragments actually created, not the number of tabs. If two
            // tabs are configured but only one yields a fragment, the indicator is still hidden.
            if (viewPagerAdapter != null && viewPagerAdapter.count == 1) {
                tabBar.setSelectedTabIndicator(null)
                tabBar.setSelectedTabIndicatorColor(Color.TRANSPARENT)
                tabBar.setTabTextColors(Color.BLACK, Color.BLACK)
            }
        }
    }

    private fun loadTouchEventDispatchersWithTabType(tabs: List<OrderTabType>) {
        val factory = OrderSelectorViewModelFactory()
        for (type in tabs) {
            val viewModel =
                factory.create(type, this@OrderSelectorActivity)
            if (viewModel != null) {
                _touchEventDispatchers.add(viewModel)
            }
        }
    }

    override fun onClick(v: View?) {
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only down events are forwarded; move, up and cancel events reach the dispatchers through
        // no path.
        val downEvent = if (ev?.action == MotionEvent.ACTION_DOWN) ev else null
        if (downEvent != null) {
            for (dispatcher in _touchEventDispatchers) {
                dispatcher.dispatchTouchEvent(downEvent)
            }
        }
        // Dispatchers are called before super, so they see the down event before any child view
        // handles it.
        return super.dispatchTouchEvent(ev)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        Log.e("zby", "onTabSelected ${tab?.text}")
        val tabView = tab.view as ViewGroup?
        var tabTextView: TextView? = null
        // The first TextView child of the tab view is taken as the title; any later TextViews are
        // ignored.
        for (i in tabView?.children!!) {//遍历tab里面的子view，找到能代表标题的textview
            if (i is TextView) {
                tabTextView = i
                break
            }
        }
        tabTextView?.let {
            Log.e("zby", "onTabUnselected ${tab?.text}" + "size 36dp")
            tabTextView?.paint?.isFakeBoldText = true
            // The dimension resource is applied in pixels, so the size does not scale again with
            // the user's font setting.
            tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen._36_dp))
            tabTextView?.invalidate()
        }

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        Log.e("zby", "onTabUnselected ${tab?.text}")
        val tabView = tab.view as ViewGroup?
        var tabTextView: TextView? = null
        for (i in tabView?.children!!) {//遍历tab里面的子view，找到能代表标题的textview
            if (i is TextView) {
                tabTextView = i
                break
            }
        }

        tabTextView?.let {
            it.paint?.isFakeBoldText = false
            Log.e("zby", "onTabUnselected ${tab?.text}" + "size 32dp")
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimension(R.dimen._32_dp)
            )
            it.invalidate()
        }

    }

    /**
     * Reselecting a tab changes nothing, because its title is already bold and large.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}

}
