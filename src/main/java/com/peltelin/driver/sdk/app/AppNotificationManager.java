/*
 * Singleton that turns the connection State into the integer code that
 * PushConnStateNotification.show takes, and shows it for the given service. One notification
 * object serves every call.
 */
package com.peltelin.driver.sdk.app;

import android.app.Service;

import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification;

/**
 * Keeps the push service's foreground notification in step with its connection state.
 */
public final class AppNotificationManager {

    private static final AppNotificationManager INSTANCE = new AppNotificationManager();

    private final PushConnStateNotification notification = new PushConnStateNotification();

    public static AppNotificationManager getInstance() {
        return INSTANCE;
    }

    private AppNotificationManager() {
    }

    /** ONLINE shows the connected notification, OFFLINE the disconnected one, else connecting. */
    public void updateNotification(Service service, NotificationServiceProvider.State state) {
        int code;
        // ONLINE maps to 1, OFFLINE to -1, and CONNECTING falls to the default and gets 0; a null
        // state throws NullPointerException from the switch.
        switch (state) {
            case ONLINE:
                code = 1;
                break;
            case OFFLINE:
                code = -1;
                break;
            default:
                code = 0;
                break;
        }
        notification.show(code, service);
    }
}
