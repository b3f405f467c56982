/*
 * Drives the push connection and its foreground notification. connect sets the client token from
 * the signed-in driver, connects to the default push host and port, and then tells the on-start
 * listeners; stop disconnects. The show methods put a command string in a start intent for the
 * push service and post the start to the main thread.
 */
package com.didi.sdk.foundation.push.didi.connection

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.push.PushConstants
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.push.PushClient
import com.didi.sdk.tpush.manager.TPushManager
import com.peltelin.sdk.push.tencent.control.PushConnManager
import com.peltelin.sdk.push.tencent.control.PushConnParam

/**
 * Opens and closes the push connection to the push gateway, and keeps the push notifications: the
 * connection's state shows in the foreground notification of [PushConnManager.PushService].
 */
object PushConnService {

    /**
     * The trailing arrow and space separate tag from text, since PushLogger joins them with
     * nothing between.
     */
    private const val TAG = "PushConnService -> "

    /**
     * Connects to the gateway; then tells the on-start listeners.
     */
    @JvmStatic
    fun connect(isOffline: Boolean) {
        PushContext.log(TAG, "connect. offline = $isOffline")
        // The token is re-read from DriverInfoService on every connect and set before the
        // connection starts.
        PushClient.getClient().option.token = DriverInfoService.getInstance().getToken()
        TPushManager.getInstance().connect(PushConstants.DEFAULT_PUSH_HOST, PushConstants.DEFAULT_PUSH_PORT)
        // The on-start notice follows the connect call directly, with no check of the link state;
        // the offline flag is passed through unchanged.
        DiPushCenter.notifyOnStartDiPush(isOffline)
    }

    @JvmStatic
    fun stop() {
        PushContext.log(TAG, "stop")
        // Stopping neither tells any listener nor changes the notification here.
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
        sendServiceCommand("show_online")
    }

    /** The connection is down and tried again: the notification says so until it is back. */
    @JvmStatic
    fun showConnectingNotification() {
        PushContext.log(TAG, "connecting")
        sendServiceCommand("show_retry")
    }

    /**
     * Hands the command to the push service on the main thread; the service shows the state and
     * tells the app through the link-state broadcasts.
     */
    private fun sendServiceCommand(command: String) {
        val context = ContextProviderService.getInstance().getAppContext()
        // Only the command is filled; the other PushConnParam fields are passed empty, as false, 0
        // or null.
        val intent = Intent(context, PushConnManager.PushService::class.java).putExtra(
                PushConnManager.PushService.EXTRA_CONN_PARAM,
                PushConnParam(command, false, null, null, 0, null, null, null, null))
        // Posting to the main looper lets callers on any thread, such as the connection's, ask for
        // a notification change; the intent itself is built on the caller's thread first.
        Handler(Looper.getMainLooper()).post {
            // startForegroundService can throw, for example when the app may not start a
            // foreground service from the background; the failure is logged, and the command is
            // dropped, not retried.
            runCatching { ContextCompat.startForegroundService(context, intent) }
                    .onFailure { PushContext.log(TAG, "push service not started: ${it.message}") }
        }
    }
}
