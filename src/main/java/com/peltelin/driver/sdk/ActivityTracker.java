package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps every created activity in {@link DriverLoginApplicationLifecycleListener#activities}
 * until it is destroyed, so a logout can finish them all.
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    final DriverLoginApplicationLifecycleListener listener;

    ActivityTracker(DriverLoginApplicationLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DriverLoginApplicationLifecycleListener.activities.put(activity, null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DriverLoginApplicationLifecycleListener.activities.remove(activity);
    }
}
