/*
 * Implemented by the list's owner. order is nullable only in onItemAttached, so rows without an
 * order are reported as they come into view.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.broadorder.model.BroadOrder

/**
 * What the driver does on the order list: refresh through the footer's tips, grab an order, and
 * the rows that come into view.
 */
interface OnBusinessOperatorListener {
    fun onRefreshTipsClicked()

    fun onGrabClicked(view: View, position: Int, order: BroadOrder)

    fun onItemAttached(view: View, position: Int, order: BroadOrder?)
}
