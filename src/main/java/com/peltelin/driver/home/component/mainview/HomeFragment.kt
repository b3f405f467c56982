/*
 * Inflates the list screen and connects the jingang menu, the list and the network-error views to
 * HomeViewModel's LiveData. It then asks the view model to load everything. The list adapter is
 * handed in through setAdapter and read back through adapter() and the top-level getAdapter.
 */
package com.peltelin.driver.home.component.mainview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.component.mainview.widgets.header.HomeJinGangView

/**
 * 首页列表：观察 HomeViewModel 的列表与网络错误信号，网络错误页点击后重新加载
 */
class HomeFragment : Fragment() {

    private var adapter: HomeListAdapter? = null

    private lateinit var viewModel: HomeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a recreated view gets the same view model instance back.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        view.findViewById<RecyclerView>(R.id.homeListView).layoutManager = HomeFragmentLayoutManager(this).invoke()
        view.findViewById<View>(R.id.net_error_layout).setOnClickListener {
            // The retry runs after a short delay, on the clicked view's message queue, rather than
            // at once.
            it.postDelayed(DelayedActionRunnable(this), RETRY_DELAY_MS)
        }
        val jinGangView = view.findViewById<HomeJinGangView>(R.id.homeJinGangView)
        // Observing with the view's lifecycle drops these observers when the view is destroyed, so
        // a recreated view doesn't add a second set.
        viewModel.menus.observe(viewLifecycleOwner) { jinGangView.bind(it) }
        viewModel.list.observe(viewLifecycleOwner, HomeListObserver(this))
        viewModel.netErrorFlag.observe(viewLifecycleOwner, NetErrorObserver(this))
        // Runs each time the view is created, so coming back to this screen loads again.
        refreshData()
    }

    /**
     * 重新请求首页数据
     */
    fun refreshData() {
        viewModel.refreshAll()
    }

    fun setAdapter(adapter: HomeListAdapter) {
        this.adapter = adapter
    }

    /**
     * Throws if read before onViewCreated, because the lateinit is only set there.
     */
    fun getViewModel(): HomeViewModel = viewModel

    internal fun adapter(): HomeListAdapter? = adapter

    companion object {
        private const val RETRY_DELAY_MS = 300L
    }
}

/**
 * Null until setAdapter has been called.
 */
internal fun getAdapter(host: HomeFragment): HomeListAdapter? = host.adapter()
