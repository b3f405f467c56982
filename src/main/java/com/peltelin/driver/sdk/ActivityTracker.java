/*
 * Lifecycle callbacks that add each activity to the shared static activities map of
 * DriverLoginApplicationLifecycleListener when it is created and remove it when it is destroyed.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;

/**
 * Keeps every created activity in {@link DriverLoginApplicationLifecycleListener#activities}
 * until it is destroyed, so a logout can finish them all.
 */
class ActivityTracker extends SimpleActivityLifecycleCallbacks {

    final DriverLoginApplicationLifecycleListener listener;

    ActivityTracker(DriverLoginApplicationLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The value is always null; only the keys are used, so the map works as a set of live
        // activities.
        DriverLoginApplicationLifecycleListener.activities.put(activity, null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing here keeps a destroyed activity from being finished again or held by the map.
        DriverLoginApplicationLifecycleListener.activities.remove(activity);
    }
}
