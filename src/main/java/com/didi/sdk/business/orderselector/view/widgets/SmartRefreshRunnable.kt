/*
 * Holds the arguments for the layout's updateLoadMoreModeUI so that the update can be run later as
 * a Runnable.
 */
package com.didi.sdk.business.orderselector.view.widgets

internal class SmartRefreshRunnable(
    private val layout: KfSmartRefreshLayout,
    private val mode: Int,
    private val changed: Boolean,
    private val noMoreData: Boolean?
) : Runnable {

    override fun run() {
        layout.updateLoadMoreModeUI(mode, changed, noMoreData)
    }
}
