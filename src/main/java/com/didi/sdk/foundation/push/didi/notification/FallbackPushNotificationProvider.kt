package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.didi.sdk.business.api.ContextProviderService
import com.peltelin.driver.R

/**
 * The push service's notifications when no module registers a [PushNotificationProvider]: a
 * quiet ongoing notification with the connection state as its text.
 */
class FallbackPushNotificationProvider : PushNotificationProvider {

    override fun createFallbackNotification(): Notification? = create(R.string.net2_push_connected)

    override fun createDisconnectedNotification(): Notification? = create(R.string.net2_push_disconnected)

    override fun createConnectingNotification(): Notification? = create(R.string.net2_push_connecting)

    private fun create(textId: Int): Notification? {
        val context: Context = ContextProviderService.getInstance().getAppContext() ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.net2_push_channel), NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(textId))
                .setOngoing(true)
                .build()
    }

    companion object {
        private const val CHANNEL_ID = "push_connection"
    }
}
