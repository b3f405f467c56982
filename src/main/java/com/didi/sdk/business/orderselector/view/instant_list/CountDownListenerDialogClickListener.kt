/*
 * Dialog button callback that asks the list view model to dismiss and refresh, only when the
 * clicked button value is 2.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.DialogServiceProvider

/**
 * 弹窗点击事件
 */
class DialogClickListener(private val model: InstantOrderListViewModel) : DialogServiceProvider.ButtonClickCallback {
    override fun onClick(button: Int, clickPosition: Int, reason: String?) {
        if (button == 2) {
            model.dismissAndRefresh()
        }
    }
}
