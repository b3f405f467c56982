package com.didi.sdk.foundation.push.didi.connection

import android.content.Context
import com.didi.sdk.foundation.push.PushConstants
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tpush.IConnectionRspListener

/**
 * Follows the push connection: tells the app through the local broadcasts
 * "action_link_state_online" and "action_link_state_offline".
 */
class PushConnStateListener(private val context: Context) : IConnectionRspListener {

    /** Told the result of a connection step; -1 is a failure. */
    interface Callback {
        fun onResult(code: Int)
    }

    override fun onConnectionRsp(code: Int) {
        PushContext.log(TAG, "connection state: $code")
        if (code == 0) {
            BroadcastUtil.sendBroadcast(PushConstants.ACTION_PUSH_CONNECTED)
        } else {
            BroadcastUtil.sendBroadcast(PushConstants.ACTION_LINK_STATE_OFFLINE)
        }
    }

    companion object {
        private const val TAG = "PushConnStateListener -> "
    }
}
