package com.didi.sdk.foundation.push.didi.connection

import android.app.NotificationManager
import android.content.Context
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.push.PushConstants
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.push.PushClient
import com.didi.sdk.tpush.manager.TPushManager

/**
 * Opens and closes the push connection to the push gateway, and keeps the push notifications.
 */
object PushConnService {

    private const val TAG = "PushConnService -> "

    /**
     * Connects to the gateway; then tells the on-start listeners.
     */
    @JvmStatic
    fun connect(isOffline: Boolean) {
        PushContext.log(TAG, "connect. offline = $isOffline")
        PushClient.getClient().option.token = DriverInfoService.getInstance().getToken()
        TPushManager.getInstance().connect(PushConstants.DEFAULT_PUSH_HOST, PushConstants.DEFAULT_PUSH_PORT)
        DiPushCenter.notifyOnStartDiPush(isOffline)
    }

    @JvmStatic
    fun stop() {
        PushContext.log(TAG, "stop")
        TPushManager.getInstance().disconnect()
    }

    /** Removes every notification the app shows. */
    @JvmStatic
    fun clearAllPushNotification() {
        val context = ContextProviderService.getInstance().getAppContext()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    @JvmStatic
    fun showConnectedNotification() {
        PushContext.log(TAG, "connected")
    }

    @JvmStatic
    fun showConnectingNotification() {
        PushContext.log(TAG, "connecting")
    }
}
