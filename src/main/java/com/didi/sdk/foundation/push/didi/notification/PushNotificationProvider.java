/*
 * Declares the three notification builders the push service picks from by connection state; any of
 * them may return null.
 */
package com.didi.sdk.foundation.push.didi.notification;

import android.app.Notification;

import androidx.annotation.Nullable;

import com.didichuxing.foundation.instancefactory.InstanceFactory;

/**
 * The notifications the push service shows in the foreground for its connection states; a
 * module may register its own, otherwise {@link FallbackPushNotificationProvider} applies.
 *
 * @see InstanceFactory.Marker
 */
@InstanceFactory.Marker
public interface PushNotificationProvider {

    /** Shown while connected. */
    @Nullable
    Notification createFallbackNotification();

    /**
     * The fallback provider builds this one with the disconnected text.
     */
    @Nullable
    Notification createDisconnectedNotification();

    /**
     * The fallback provider builds this one with the connecting text.
     */
    @Nullable
    Notification createConnectingNotification();
}
