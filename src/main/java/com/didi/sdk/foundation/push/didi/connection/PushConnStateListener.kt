/*
 * Turns each connection response code into the connection notification through DiPushCenter.
 */
package com.didi.sdk.foundation.push.didi.connection

import android.content.Context
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.tpush.IConnectionRspListener

/**
 * Follows the push connection: its state goes to the connection notification, which also tells
 * the app through the local broadcasts "action_link_state_online" and "action_link_state_offline".
 */
class PushConnStateListener(private val context: Context) : IConnectionRspListener {

    /** Told the result of a connection step; -1 is a failure. */
    interface Callback {
        fun onResult(code: Int)
    }

    override fun onConnectionRsp(code: Int) {
        PushContext.log(TAG, "connection state: $code")
        // Only 0 counts as connected; every other code, such as -1 or an unknown one, shows the
        // connecting notification, so no final disconnected state is shown from here.
        if (code == 0) {
            DiPushCenter.showPushConnectedNotification()
        } else {
            DiPushCenter.showPushConnectingNotification()
        }
    }

    companion object {
        private const val TAG = "PushConnStateListener -> "
    }
}
