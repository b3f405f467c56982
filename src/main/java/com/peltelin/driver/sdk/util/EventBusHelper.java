/*
 * Wraps the default EventBus so that registering is idempotent. A null subscriber is ignored, and
 * one already registered is not registered again, which would otherwise make EventBus throw.
 */
package com.peltelin.driver.sdk.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (the default EventBus).
 */
public final class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /** Registers the subscriber once; registering it again changes nothing. */
    public void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && !bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }
}
