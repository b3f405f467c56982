/*
 * Process-wide singleton that passes every dispatched object to each registered listener in turn,
 * on the caller's thread. Listeners filter by type themselves, and a listener already registered
 * is not added twice.
 */
package com.peltelin.driver.orderflow.manager.event.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the order-flow events (such as OrderActionEvent) to the parts that follow them.
 */
public final class OrderEventDispatcher {

    /** Gets every dispatched event. */
    public interface Listener {
        void onEvent(Object event);
    }

    private static final OrderEventDispatcher INSTANCE = new OrderEventDispatcher();

    /**
     * Copy-on-write, so a listener can add or remove listeners while an event is being dispatched.
     * The loop runs over the list as it was when dispatch began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private OrderEventDispatcher() {
    }

    public static OrderEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
