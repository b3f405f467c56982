package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.StorageServiceProvider
import kotlin.jvm.internal.Ref

class ChooseDestCallback(private val destView: DestView, private val callback: StorageServiceProvider.ConfirmCallback, private val noRemind: Ref.BooleanRef): DialogServiceProvider.ButtonClickCallback {
    override fun onClick(buttonType: Int, schemeType: Int, key: String?) {
        // The no-remind choice is saved on every button press; only button type 2 also clears the
        // destination.
        callback.save("dest_no_remind", noRemind.element)
        if (buttonType == 2) {
            destView.clearDestination()
        }
    }

}
