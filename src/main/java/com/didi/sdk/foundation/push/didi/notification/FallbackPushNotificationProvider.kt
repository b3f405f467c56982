/*
 * Builds each connection-state notification from one NotificationHelper, changing only the text
 * resource between connected, disconnected and connecting.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import com.peltelin.driver.R
import com.peltelin.driver.ui.NotificationHelper

/**
 * The push service's notifications when no module registers a [PushNotificationProvider]: the
 * app's foreground notification ([NotificationHelper]) with the connection state as its text.
 */
class FallbackPushNotificationProvider : PushNotificationProvider {

    /**
     * A single helper is kept for this provider's lifetime and reused by all three methods.
     */
    private val helper = NotificationHelper()

    /**
     * The fallback notification carries the connected text, which matches the interface's
     * shown-while-connected rule.
     */
    override fun createFallbackNotification(): Notification? = helper.getNotification(R.string.net2_push_connected)

    override fun createDisconnectedNotification(): Notification? = helper.getNotification(R.string.net2_push_disconnected)

    override fun createConnectingNotification(): Notification? = helper.getNotification(R.string.net2_push_connecting)
}
