package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * The app context for every part of the app. The Application hands itself over once through
 * {@link #init(Application)}; the context is kept by {@link appcontext.AppContext}. The current
 * activity is the last resumed one that is still alive.
 */
public final class ContextProviderService {

    private static final ContextProviderService INSTANCE = new ContextProviderService();

    private volatile Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private ContextProviderService() {
    }

    public static ContextProviderService getInstance() {
        return INSTANCE;
    }

    /**
     * Called by the Application in its onCreate. A second call with the same application does
     * nothing.
     */
    public static void init(Application app) {
        if (app == null || INSTANCE.application == app) {
            return;
        }
        INSTANCE.application = app;
        appcontext.AppContext.init(app);
        app.registerActivityLifecycleCallbacks(INSTANCE.tracker);
    }

    /** The application context; null before {@link #init(Application)}. */
    public Context getContext() {
        return appcontext.AppContext.get();
    }

    public Context getAppContext() {
        return getContext();
    }

    public Application getApplication() {
        return application;
    }

    public Application getApp() {
        return application;
    }

    public String getPackageName() {
        Context context = getContext();
        return context == null ? null : context.getPackageName();
    }

    public boolean isDebuggable() {
        Context context = getContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The resumed activity if it is a FragmentActivity, else null. */
    public FragmentActivity getCurrentActivity() {
        Activity activity = currentActivity.get();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public FragmentActivity getTopActivity() {
        return getCurrentActivity();
    }

    private final Application.ActivityLifecycleCallbacks tracker = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    };
}
