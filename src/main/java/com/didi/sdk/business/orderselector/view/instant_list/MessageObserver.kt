/*
 * Singleton observer that forwards each changed string, passed as it arrives, to the shared
 * message center.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.api.MessageCenter

/**
 * 消息中心数据变化
 */
object MessageObserver : Observer<String> {
    override fun onChanged(message: String?) {
        MessageCenter.getInstance().sendMessage(message)
    }

}
