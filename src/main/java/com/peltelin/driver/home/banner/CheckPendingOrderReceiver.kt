/*
 * Listens for running-order result broadcasts and tells the banner there is no pending order when
 * the result is -1 or 0.
 */
package com.peltelin.driver.home.banner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 接收运行中订单查询结果的广播
 */
class CheckPendingOrderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {

            if ("action_running_order_result" == intent.getAction()) {
                val result =
                    intent.getIntExtra("param_running_order_result", 0)
                when (result) {
                    -1, 0 -> HomeBanner.notifyNoPendingOrder()
                }
            }
        }

    }

}
