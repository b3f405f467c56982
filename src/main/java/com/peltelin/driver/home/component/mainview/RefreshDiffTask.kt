/*
 * Diffs the adapter's current list from getMList against the new one with move detection, then
 * hands the result to DispatchUpdatesTask on the main thread.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.DiffUtil
import com.didi.sdk.tools.utils.Schedulers

/**
 * 刷新时执行Diff任务
 */
internal class RefreshDiffTask(
    internal val host: HomeListAdapter,
    internal val list: List<HomeListAdapter.ItemData>
) : () -> Unit {
    override fun invoke() {
        val diffResult = DiffUtil.calculateDiff(HomeListAdapter.DiffCallback(getMList(host), list), true)
        Schedulers.executeOnMainThread(DispatchUpdatesTask(this, diffResult))
    }
}
