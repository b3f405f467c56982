// PROVISIONAL: owned by svca
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.foundation.tools.GlobalContext;

import java.lang.ref.WeakReference;

/**
 * The application context and the activity in front.
 */
public final class AppContextProvider implements Application.ActivityLifecycleCallbacks {

    private static AppContextProvider instance;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static synchronized AppContextProvider getInstance() {
        if (instance == null) {
            instance = new AppContextProvider();
            GlobalContext.getApplication().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public Context getContext() {
        return GlobalContext.getContext();
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
