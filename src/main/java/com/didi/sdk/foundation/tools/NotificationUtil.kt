/*
 * Posts the app's notifications through a single high-importance channel named after the app
 * label. build first makes sure the channel exists, then fills a NotificationCompat builder from a
 * Config. When the config has an intent, build wraps it in a PendingIntent with its own request
 * code. notify and cancel then address the system manager by id, and requestPermission sends the
 * user to the system settings when notifications are off.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import java.util.concurrent.atomic.AtomicInteger
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The app's notifications: one channel, building and posting a notification, cancelling it,
 * and the user's notification setting.
 */
object NotificationUtil {

    /**
     * Channel of every notification built here; on Android O and later the channel's importance,
     * not the priority, decides how the notification shows.
     */
    private const val CHANNEL_ID = "driver_notice"

    /**
     * Source of PendingIntent request codes (0, 1, 2, …). Each intent gets a new code, so
     * FLAG_UPDATE_CURRENT never rewrites the extras of an earlier notification's intent.
     */
    private val nextRequestCode = AtomicInteger()

    private val context: Context
        get() = GlobalContext.context

    /** What a notification shows; icon 0 uses the app icon, priority as NotificationCompat. */
    class Config(
        @JvmField val content: String?,
        @JvmField val autoCancel: Boolean,
        @JvmField val iconRes: Int,
        @JvmField val priority: Int,
        @JvmField val intent: Intent?
    )

    /** Creates the notification channel (Android O and later). */
    @JvmStatic
    fun prepare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            // A channel that already exists is left alone, so the name and importance given here
            // apply only the first time.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.applicationInfo.loadLabel(context.packageManager),
                        NotificationManager.IMPORTANCE_HIGH)
                )
            }
        }
    }

    @JvmStatic
    fun build(config: Config): Notification {
        // Called on each build so the channel exists before the notification is posted, even when
        // prepare was never called.
        prepare()
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (config.iconRes != 0) config.iconRes else context.applicationInfo.icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(config.content)
            .setAutoCancel(config.autoCancel)
            .setPriority(config.priority)
        if (config.intent != null) {
            // FLAG_IMMUTABLE meets the Android 12 rule that every PendingIntent declares its
            // mutability.
            builder.setContentIntent(
                PendingIntent.getActivity(context, nextRequestCode.getAndIncrement(), config.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        return builder.build()
    }

    /**
     * Posting again with the same id replaces the notification already shown; without a
     * notification service the call does nothing.
     */
    @JvmStatic
    fun notify(id: Int, notification: Notification) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.notify(id, notification)
    }

    @JvmStatic
    fun cancel(id: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(id)
    }

    @JvmStatic
    fun isNotificationEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Opens the app's notification settings when notifications are off, then calls back.
     */
    @JvmStatic
    fun requestPermission(activity: Activity, callback: () -> Unit) {
        if (!isNotificationEnabled()) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fallback for systems without the notification settings screen: the app's details
                // page. This start is outside the try, so its own ActivityNotFoundException
                // reaches the caller.
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", activity.packageName, null)))
            }
        }
        // Runs right after the settings screen is started, not when the user comes back, so the
        // callback can't rely on the setting having changed.
        callback()
    }
}
