/*
 * Tracks foreground and background by registering its own activity lifecycle callbacks on the
 * application given to init. It keeps a set of started activities with weak keys, so an activity
 * never reported stopped is not held by the set, and a state that getState and isForeground read.
 * Nothing is tracked until init runs, and the state stays STATE_UNKNOWN until the first activity
 * starts. Listeners are told only when the state actually changes.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows whether the app is in front of the driver: {@link #STATE_FOREGROUND} while one of its
 * activities is started, {@link #STATE_BACKGROUND} once the last one stops. Listeners hear each
 * change of state.
 */
public final class AppStateMonitor {

    /** No activity has been started yet. */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Callbacks callbacks = new Callbacks();
    private Application application;
    /** The app's activities that are started now. */
    private final Set<Activity> started = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    /**
     * Volatile so getState and isForeground on other threads see the latest value without locking.
     */
    private volatile int state = STATE_UNKNOWN;

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Starts following the activities of the context's application; later calls with the same
     * application do nothing.
     */
    public synchronized void init(Context context) {
        if (context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        Application app = (Application) context.getApplicationContext();
        if (app == application) {
            return;
        }
        // A different application resets the set and the state before its callbacks are
        // registered, so starts seen under the old one do not carry over.
        application = app;
        started.clear();
        state = STATE_UNKNOWN;
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getState() {
        return state;
    }

    public boolean isForeground() {
        return state == STATE_FOREGROUND;
    }

    private void setState(int newState) {
        // A repeated state is dropped, so only real changes notify: A starts (FOREGROUND, told), B
        // starts (no change), A stops (B still started), B stops (BACKGROUND, told).
        if (state == newState) {
            return;
        }
        state = newState;
        // Listeners run on the thread that delivered the lifecycle callback; the copy-on-write
        // list lets them add listeners during the loop.
        for (Listener listener : listeners) {
            listener.onStateChanged(newState);
        }
    }

    /** Hears each change of the app's state. */
    public interface Listener {
        void onStateChanged(int state);
    }

    private final class Callbacks extends SimpleActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            started.add(activity);
            setState(STATE_FOREGROUND);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started.remove(activity);
            // A configuration change stops and restarts the activity: the app stays in front.
            if (started.isEmpty() && !activity.isChangingConfigurations()) {
                setState(STATE_BACKGROUND);
            }
        }
    }
}
