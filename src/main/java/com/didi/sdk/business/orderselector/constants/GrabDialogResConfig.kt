/*
 * Gives the grab loading dialog its stages in show order: the sending text, then the queue text.
 * Each lasts 1500 ms with no animation, so the queue text appears 1.5 s in.
 */
package com.didi.sdk.business.orderselector.constants

import com.didi.sdk.business.orderselector.R

/**
 * The stages the grab loading dialog shows, by the order's dispatch type: the grab is sent, then
 * it waits in the queue until its result comes.
 */
object GrabDialogResConfig {

    private const val STAGE_MS = 1500L

    @JvmStatic
    fun getGrabDialogRes(orderDispatchType: Int): List<GrabDialogRes> = listOf(
        GrabDialogRes(R.string.order_selector_grab_loading, null, STAGE_MS),
        GrabDialogRes(R.string.order_selector_grab_queue, null, STAGE_MS)
    )
}
