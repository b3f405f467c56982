package com.didi.sdk.foundation.push.didi.notification;

import android.app.Notification;

import androidx.annotation.Nullable;

import com.didichuxing.foundation.instancefactory.InstanceFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The notification factory.
 *
 * @see InstanceFactory.Marker
 */
@InstanceFactory.Marker
public interface PushNotificationFactory {

    /**
     * MODE_DEFAULT and MODE_SILENT map to createDefaultNotification and createSilentNotification.
     */
    int MODE_DEFAULT = 0;
    int MODE_SILENT = 1;

    /**
     * Source-retention marker, so it is gone at runtime and cannot be checked by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationMode {
    }

    /**
     * -1 sits outside the 0/1 create modes and stands for no notification mode.
     */
    int MODE_NONE = -1;

    /**
     * Create default notification.
     *
     * @return the notification
     */
    @Nullable
    Notification createDefaultNotification();

    /**
     * Create silent notification.
     *
     * @return the notification
     */
    @Nullable
    Notification createSilentNotification();


    /**
     * Create a fallback notification.
     *
     * @return the notification
     */
    @Nullable
    Notification createFallbackNotification();

}
