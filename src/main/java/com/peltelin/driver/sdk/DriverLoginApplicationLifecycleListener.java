/*
 * Closes tracked activities on logout. onCreate registers one shared static receiver for the
 * logout action on the app's LocalBroadcastManager, and registers an ActivityTracker built with
 * this listener for activity lifecycle callbacks. When that broadcast arrives, every activity
 * still held as a key in the static map is finished. The map has weak keys, so activities that are
 * garbage-collected drop out without explicit removal.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didichuxing.foundation.spi.InstanceFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

@InstanceFactory.Instance(target = ApplicationLifecycleListener.class)
public class DriverLoginApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    // Activities that are finished when a logout broadcast arrives.
    static final Map<Activity, Object> activities = new WeakHashMap<>();
    /**
     * Static, so one receiver instance serves every registration. onReceive ignores null intents
     * and any intent whose action differs from the registered one.
     */
    private static final BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Set<Activity> activitySet;
            Iterator<Activity> iterator;
            if (intent != null && "didi.intent.action.loginOut_success".equals(intent.getAction()) && (activitySet = DriverLoginApplicationLifecycleListener.activities.keySet()) != null && (iterator = activitySet.iterator()) != null) {
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(ApplicationHost applicationHost) {
        // LocalBroadcastManager delivers only broadcasts sent through the same manager in this
        // process, not system-wide ones.
        LocalBroadcastManager.getInstance(applicationHost.getApplication()).registerReceiver(loginOutReceiver, new IntentFilter("didi.intent.action.loginOut_success"));
        applicationHost.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }
}
