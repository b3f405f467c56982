/*
 * Holds only the State enum that AppNotificationManager maps to notification codes.
 */
package com.peltelin.driver.sdk.app;

/**
 * The notification of the push service.
 */
public interface NotificationServiceProvider {

    /** The connection state the notification shows. */
    enum State {
        CONNECTING,
        ONLINE,
        OFFLINE
    }
}
