/*
 * Keeps at most one PushStateMonitor in a static field, bound to the application context.
 * Registering always cancels any earlier monitor before creating a new one, and release does the
 * same as cancel.
 */
package com.peltelin.driver.assistant;

import com.didi.sdk.foundation.push.didi.connection.PushStateMonitor;
import com.peltelin.driver.gsui.base.ApplicationHolder;
import com.didi.sdk.business.api.ApiLogger;

public class AssistantReceiver {

    public static final String ACTION_DAYINFO = "action.get2.dayinfo";

    private static PushStateMonitor monitor;

    public static void registAssistAlarm() {
        ApiLogger.getInstance().info("AssistantReceiver::registAssistAlarm");
        // Cancelling first means a repeated register replaces the old monitor instead of leaving
        // two active.
        cancelAssistAlarm();
        monitor = new PushStateMonitor();
        monitor.fiveoiwejuas(ApplicationHolder.getApplication());
    }

    public static void cancelAssistAlarm() {
        ApiLogger.getInstance().info("AssistantReceiver::cancelAssistAlarm");
        if (monitor != null) {
            monitor.fiveywucahl(ApplicationHolder.getApplication());
            // Clearing the field makes a second cancel a no-op.
            monitor = null;
        }
    }

    public static void release() {
        cancelAssistAlarm();
    }
}
