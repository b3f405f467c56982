/*
 * Shows or hides the presenter's sub-passenger view in response to two broadcast actions. On show,
 * it resets the serial state, raises the presenter's serialViewShow flag, stores the broadcast's
 * strive oid, then makes the view visible with the finish-button title. On hide, it only sets the
 * view GONE; any other action is ignored.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import com.peltelin.driver.R
import com.peltelin.driver.util.SerialUtil

/**
 * @desc: 子乘客信息视图显示/隐藏的 BroadcastReceiver
 *
 **/
class SubPassengerInfoReceiver(private val presenter: SubPassengerInfoPresenter) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_serial_received_view_show" -> {
                SerialUtil.resetSerial()
                presenter.serialViewShow = true
                // getStringExtra yields null when the broadcast lacks this extra, so striveOid can
                // become null.
                presenter.striveOid = intent.getStringExtra("param_serial_strive_oid")
                // When the presenter has no view, only the flag and oid change.
                presenter.getSubPassengerView()?.apply {
                    setViewVisible(View.VISIBLE)
                    setSubPsgTitleInfo(context.getString(R.string.serial_finish_btn))
                }
            }
            "action_serial_received_view_hide" -> {
                presenter.getSubPassengerView()?.setViewVisible(View.GONE)
            }
        }
    }
}
