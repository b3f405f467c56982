/*
 * Keeps a Service's foreground push-link notification in step with the live connection and
 * broadcasts online or offline actions to match. `show` picks one of three private routines from
 * an int state. Each routine first checks `DiPushCenter.isConnected()` and hands off to the
 * connected or connecting routine when the live link disagrees. Notifications come from a lazily
 * resolved provider. Every routine posts under the single `notificationId` that `cancelAll` also
 * uses, so each call replaces the previous notification instead of stacking a new one.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import android.app.Service
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.push.PushContext
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.foundation.tools.sendAction
import com.didichuxing.foundation.instancefactory.InstanceFactory
import kotlin.jvm.JvmStatic

class PushConnStateNotification {

    /**
     * Resolved once, on first use; if `InstanceFactory` yields null,
     * `FallbackPushNotificationProvider` is used, so later calls never see a null provider.
     */
    private val _provider: PushNotificationProvider by lazy {
        var provider = InstanceFactory.get(PushNotificationProvider::class.java).get()
        if (provider == null) {
            provider = FallbackPushNotificationProvider()
        }
        provider
    }

    /**
     * Any state other than 1 or -1 is treated as connecting. Each branch rechecks
     * DiPushCenter.isConnected() first, so the shown notification follows the live link, not the
     * passed state.
     */
    fun show(state: Int, pushConnService: Service) {
        // 1: connected, -1: disconnected, 0: connecting
        when(state) {
            1 -> showConnectedNotification(pushConnService)
            -1 -> showDisconnectedNotification(pushConnService)
            0 -> showConnectingNotification(pushConnService)
            else -> showConnectingNotification(pushConnService)
        }
    }

    private fun showConnectedNotification(service: Service) {

        // Only the connecting routine is used as the redirect here, so a stale "connected" report
        // shows as connecting rather than disconnected.
        if (!DiPushCenter.isConnected()) {
            showConnectingNotification(service);
            return;
        }

        // The connected state uses the provider's fallback notification. A null result leaves the
        // current foreground notification untouched, but the broadcast below still runs.
        val notification: Notification? = _provider.createFallbackNotification()
        if (notification != null) {
            try {
                // `stopForeground(true)` removes the old notification before `startForeground`
                // reposts under the same id. Failures are reported and logged, not rethrown, so
                // the broadcast still fires.
                service.stopForeground(true);
                service.startForeground(notificationId, notification);
            } catch (e: Exception) {
                OmegaTracker.getInstance().reportError("PushConnStateNotification", e)
                PushContext.log(TAG, "Failed to showConnectedNotification.${e.localizedMessage}")
            }
        }
        // The online broadcast goes out only when `PushContext.isAvailable()`. The offline one in
        // `sendPushDisconnectedBroadcast` has no such check.
        sendPushConnectedBroadcast()
    }

    private fun showDisconnectedNotification(service: Service) {

        if (DiPushCenter.isConnected()) {
            showConnectedNotification(service);
            return;
        }

        val notification: Notification? = _provider.createDisconnectedNotification()
        if (notification != null) {

            try {
                service.stopForeground(true);
                service.startForeground(notificationId, notification);
            } catch (e: Exception) {
                OmegaTracker.getInstance().reportError("PushConnStateNotification", e)
                PushContext.log(TAG, "Failed to showDisconnectedNotification.${e.localizedMessage}")
            }

        }

        sendPushDisconnectedBroadcast()
    }

    private fun showConnectingNotification(service: Service) {

        if (DiPushCenter.isConnected()) {
            showConnectedNotification(service);
            return;
        }

        val notification: Notification? = _provider.createConnectingNotification()

        if (notification != null) {

            try {
                service.stopForeground(true);
                service.startForeground(notificationId, notification);
            } catch (e: Exception) {
                OmegaTracker.getInstance().reportError("PushConnStateNotification", e)
                PushContext.log(TAG, "Failed to showConnectingNotification.${e.localizedMessage}")
            }

        }

        // Connecting is announced as offline, the same action the disconnected state sends.
        sendPushDisconnectedBroadcast()
    }

    private fun sendPushConnectedBroadcast() {
        if (PushContext.isAvailable()) {
            sendAction("action_link_state_online");
        }
    }

    private fun sendPushDisconnectedBroadcast() {
        sendAction("action_link_state_offline");
    }


    companion object {

        private const val TAG = "PushNotification -> "

        @JvmStatic
        val notificationId: Int = PushConnStateNotification::class.java.hashCode()

        @JvmStatic
        fun cancelAll() {
            // Cancels through `NotificationUtil` by id alone, covering whichever of the three
            // notifications is posted.
            NotificationUtil.cancel(notificationId)
        }
    }
}
