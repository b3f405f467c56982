/*
 * Runs after RefreshDiffTask's diff: passes the task's adapter and new list to setMList, then
 * dispatches the diff through getMUpdateCallback's callback.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.DiffUtil

internal class DispatchUpdatesTask(
    private val outer: RefreshDiffTask,
    private val diffResult: DiffUtil.DiffResult
) : () -> Unit {
    override fun invoke() {
        setMList(outer.host, outer.list)
        diffResult.dispatchUpdatesTo(getMUpdateCallback(outer.host))
    }
}
