/*
 * Receives broadcasts that show or hide the serial-order view and forwards them to
 * SerialOrderPresenter. A show broadcast must carry a BroadOrder extra. The order is saved through
 * saveStriveOid against the current order's oid, its play text is spoken if it is not empty, and
 * then the presenter displays it. Other actions are ignored.
 */
package com.peltelin.driver.order_serving.serving.component.serial.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.didi.sdk.business.api.TtsService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore
import com.didi.sdk.tools.utils.TextUtil

class SerialOrderPresenterReceiver internal constructor(
    private val presenter: SerialOrderPresenter) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "action_serial_view_show" -> {
                // A missing extra, or one that is not a BroadOrder, ends handling without doing
                // anything.
                val order = intent?.getSerializableExtra("param_serial_broad_order") ?: return
                if (!(order is BroadOrder)) {
                    return
                }
                OrderStore.getInstance().saveStriveOid(
                    OrderStore.getInstance().currentOrder?.getOid(), order.mOid)
                if (!TextUtil.isEmpty(order.mPlayTxt)) {
                    TtsService.getInstance().speak(order.mPlayTxt, 4)
                }
                presenter.showSerialView(order)
            }
            "action_serial_view_hide" -> presenter.hideSerialView()
        }
    }
}
