/*
 * Shows a grab-failure dialog for each DialogInfo posted, after setting the fragment's
 * dialogListener as its button callback.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas.OrderGrabFailDialog

/**
 * Dialog 信息监听.
 */
internal class DialogInfoObserver(
    private val fragment: InstantOrderListFragment,
    ) : Observer<DialogServiceProvider.DialogInfo> {
    override fun onChanged(info: DialogServiceProvider.DialogInfo) {
        info.btnClickCallback = fragment.dialogListener
        // If newInstance returns null, no dialog is shown.
        OrderGrabFailDialog.newInstance(info)?.showDialog(fragment.activity)
    }
}
