/*
 * Creates a vertical, non-reversed KfLinearLayoutManager from the host fragment's context;
 * requireContext throws unless the fragment is attached when invoked.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager

/**
 * 主视图列表布局管理器工厂
 */
internal class HomeFragmentLayoutManager(
    private val host: HomeFragment
) : () -> KfLinearLayoutManager {
    override fun invoke(): KfLinearLayoutManager {
        return KfLinearLayoutManager(host.requireContext(), RecyclerView.VERTICAL, false)
    }
}
