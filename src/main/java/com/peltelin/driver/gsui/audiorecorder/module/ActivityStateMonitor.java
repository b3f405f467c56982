/*
 * Lifecycle callback registered on the application that forwards every page resume and pause to
 * its listeners, in the order they were added.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.app.Activity;

import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its callbacks each page of the app that comes to the front or goes to the back.
 */
public final class ActivityStateMonitor extends SimpleActivityLifecycleCallbacks {

    /**
     * Copy-on-write, so a listener can be added while a resume or pause is being passed on.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public void addCallback(Callback callback) {
        // Null and repeated listeners are dropped, so each one hears every event once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Callback c : callbacks) {
            c.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Callback c : callbacks) {
            c.onPause(activity);
        }
    }

    /** Hears the pages' coming and going. */
    public interface Callback {
        void onResume(Activity activity);

        void onPause(Activity activity);
    }
}
