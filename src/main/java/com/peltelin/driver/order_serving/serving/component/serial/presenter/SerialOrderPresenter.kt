/*
 * SerialOrderPresenterReceiver is registered on the local broadcast bus for the show and hide
 * actions; the card is then filled with the order's from and to, or hidden. register and release
 * must come in pairs on the same context, because release removes the receiver that register
 * added.
 */
package com.peltelin.driver.order_serving.serving.component.serial.presenter

import android.content.Context
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.business.broadorder.BroadOrderManager
import com.didi.sdk.business.broadorder.model.BroadOrder

/**
 * The serial (follow-on) order card of the serving page: a follow-on order announced while the
 * current one is served shows on the card ([BroadOrderManager.ACTION_SERIAL_VIEW_SHOW]) until it
 * is hidden again.
 */
class SerialOrderPresenter(private val context: Context, private val cardView: TextView) {

    private val receiver = SerialOrderPresenterReceiver(this)

    /**
     * The hide action is this class's own constant; the show action comes from BroadOrderManager.
     */
    fun register() {
        val filter = IntentFilter(BroadOrderManager.ACTION_SERIAL_VIEW_SHOW)
        filter.addAction(ACTION_SERIAL_VIEW_HIDE)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun release() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun showSerialView(order: BroadOrder) {
        // Null ends are left out: from "A" with a null to shows "A", and two nulls show an empty
        // card.
        cardView.text = listOfNotNull(order.mFrom, order.mTo).joinToString(" → ")
        cardView.visibility = View.VISIBLE
    }

    fun hideSerialView() {
        // GONE, so the card also gives up its space in the layout.
        cardView.visibility = View.GONE
    }

    companion object {
        const val ACTION_SERIAL_VIEW_HIDE = "action_serial_view_hide"
    }
}
