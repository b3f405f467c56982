/*
 * Feeds each emitted home list into the fragment's HomeListAdapter, then dismisses the loading
 * dialog once the view model reports finished and asks BusinessBubbleManager for its next dialog.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.BusinessBubbleManager
import com.peltelin.driver.R
import com.peltelin.driver.sdk.util.LoadingDialogManager
import androidx.lifecycle.Observer

/**
 * 观察首页列表数据
 */
internal class HomeListObserver(private val host: HomeFragment) : Observer<List<HomeListAdapter.ItemData>> {
    override fun onChanged(list: List<HomeListAdapter.ItemData>) {
        var adapter = getAdapter(host)
        // The first emission creates the adapter, stores it on the host and attaches it to
        // homeListView; later emissions reuse it.
        if (adapter == null) {
            adapter = HomeListAdapter()
            host.setAdapter(adapter)
            val recyclerView = host.requireView().findViewById<RecyclerView>(R.id.homeListView)
            recyclerView.adapter = adapter
        }
        adapter.refresh(list)

        if (host.getViewModel().isFinished()) {
            LoadingDialogManager.getInstance().dismiss()
        }
        BusinessBubbleManager.getInstance().showNextBusinessDialog()
    }
}
