/*
 * Counts the started pages reported by ContextProviderService and tells listeners when the count
 * leaves zero (STATE_ACTIVE) or returns to it (STATE_INACTIVE). onAppCreated sets the count back
 * to zero. isForeground ignores the count and asks AppStateUtils instead.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.util.AppStateUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in front, for modules that only act while the driver sees the app, and the
 * listeners told when it comes to the front or leaves it (its started pages, counted).
 */
public final class AppStateService {

    private static final AppStateService INSTANCE = new AppStateService();

    private final List<AppStateServiceProvider.ForegroundStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private int startedPages;

    private AppStateService() {
    }

    public static AppStateService getInstance() {
        return INSTANCE;
    }

    /** Adds a listener of the foreground state. */
    public void addForegroundStateChangeListener(AppStateServiceProvider.ForegroundStateChangeListener listener) {
        listeners.add(listener);
    }

    /** A new Application starts with none of its pages started. */
    synchronized void onAppCreated() {
        startedPages = 0;
    }

    /** A page of the app started (ContextProviderService tracks them); the first brings the app to the front. */
    void onPageStarted() {
        boolean first;
        synchronized (this) {
            // Post-increment compares the old value: the first page sees 0, gives true and leaves
            // the count at 1; a second page sees 1 and gives false.
            first = startedPages++ == 0;
        }
        if (first) {
            dispatch(AppStateServiceProvider.STATE_ACTIVE);
        }
    }

    /** A page of the app stopped; with the last one the app leaves the front. */
    void onPageStopped() {
        boolean last;
        synchronized (this) {
            // The guard keeps a stop without a matching start, such as one after onAppCreated
            // reset the count, from driving it below zero; 2 goes to 1 silently, and 1 goes to 0
            // with STATE_INACTIVE.
            last = startedPages > 0 && --startedPages == 0;
        }
        // Listeners are called after the lock is released, so they run without holding it.
        if (last) {
            dispatch(AppStateServiceProvider.STATE_INACTIVE);
        }
    }

    private void dispatch(int state) {
        for (AppStateServiceProvider.ForegroundStateChangeListener listener : listeners) {
            listener.onForegroundStateChanged(state);
        }
    }

    /** True while a process of this package runs at foreground importance. */
    public boolean isForeground() {
        return AppStateUtils.isAppForeground();
    }
}
