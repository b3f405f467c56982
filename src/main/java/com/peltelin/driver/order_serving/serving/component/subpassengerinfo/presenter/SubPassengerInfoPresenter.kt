/*
 * SubPassengerInfoReceiver, which holds this presenter, is registered on the local broadcast bus
 * for two actions. The state fields and the view are public, so code that holds the presenter can
 * read and set them. register and release must come in pairs on the same context.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView

/**
 * The sub-passenger panel of the serving page: shown when a follow-on order was received
 * ("action_serial_received_view_show", its id under "param_serial_strive_oid"), hidden again on
 * "action_serial_received_view_hide".
 */
class SubPassengerInfoPresenter(private val context: Context, private val view: SubPassengerInfoView?) {

    /** Whether the panel shows a received follow-on order. */
    var serialViewShow = false

    /** The received follow-on order's id. */
    var striveOid: String? = null

    private val receiver = SubPassengerInfoReceiver(this)

    /**
     * Returns null when the presenter was built with a null view.
     */
    fun getSubPassengerView(): SubPassengerInfoView? = view

    /**
     * The actions are plain strings here, so a sender must use exactly the same text.
     */
    fun register() {
        val filter = IntentFilter("action_serial_received_view_show")
        filter.addAction("action_serial_received_view_hide")
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun release() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
