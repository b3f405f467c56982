/*
 * Holds push listeners in one static list shared by all callers, and hands each dispatched entry
 * to them in the order they were added.
 */
package com.peltelin.driver.fiveoiwejuas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Push listener registry.
 */
class ListenerRegistry {
    /**
     * Copy-on-write lets listeners be added or removed during dispatch without breaking the loop.
     * Duplicates are kept, so a listener added twice is called twice.
     */
    private static final List<PushListener> listeners = new CopyOnWriteArrayList<>();

    static void add(PushListener listener) {
        listeners.add(listener);
    }

    static void remove(PushListener listener) {
        listeners.remove(listener);
    }

    static void dispatch(@NotNull PushEntry entry) {
        for (final PushListener listener : listeners) {
            // add accepts null, so null entries are skipped here.
            if (listener != null) {
                listener.onMessage(entry);
            }
        }
    }
}
