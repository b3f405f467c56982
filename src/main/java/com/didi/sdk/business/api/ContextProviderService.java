/*
 * Keeps the Application handed in at start-up and lazily loads the app's AppContextService once
 * that Application exists. Every getter asks the provider first and falls back to the stored
 * Application or appcontext.AppContext. init must run first, since provider() returns null while
 * no Application is stored. A lifecycle callback registered in init reports page starts and stops
 * to AppStateService and weakly remembers the last resumed activity.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.peltelin.driver.sdk.BaseRawActivity;

import java.lang.ref.WeakReference;

/**
 * The app context for every part of the app, as the app's {@link AppContextService}
 * (com.peltelin.driver.provider.AppContextProvider) gives it. The Application hands itself over
 * once through {@link #init(Application)}, so the context is there before the provider can be
 * loaded (it is also kept by {@link appcontext.AppContext}).
 */
public final class ContextProviderService {

    private static final ContextProviderService INSTANCE = new ContextProviderService();

    /**
     * Volatile so a value written in init on one thread is seen by getters called on other
     * threads.
     */
    private volatile Application application;
    private volatile AppContextService provider;
    /**
     * Weak so a remembered page does not keep a finished activity in memory; the callbacks replace
     * the reference rather than change it.
     */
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
        // The identity check stops the callbacks from being registered twice for one application;
        // a different application replaces the stored one and registers again.
        if (app == null || INSTANCE.application == app) {
            return;
        }
        INSTANCE.application = app;
        AppStateService.getInstance().onAppCreated();
        appcontext.AppContext.init(app);
        // Events before this call are not seen, so currentActivity stays empty until the next
        // resume.
        app.registerActivityLifecycleCallbacks(INSTANCE.tracker);
    }

    /** The app's context provider from the registry, loaded once the Application is there. */
    private AppContextService provider() {
        AppContextService loaded = provider;
        // Loads only once an Application is stored, and caches the result, so the registry is
        // asked again only while a load yields null.
        if (loaded == null && application != null) {
            loaded = ServiceLoader.load(AppContextService.class).get();
            provider = loaded;
        }
        return loaded;
    }

    /** The application context; null before {@link #init(Application)}. */
    public Context getContext() {
        AppContextService provider = provider();
        Context context = provider != null ? provider.getContext() : null;
        return context != null ? context : appcontext.AppContext.get();
    }

    public Context getAppContext() {
        return getContext();
    }

    public Application getApplication() {
        AppContextService provider = provider();
        Application app = provider != null ? provider.getApplication() : null;
        return app != null ? app : application;
    }

    public Application getApp() {
        return getApplication();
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

    /**
     * The page in front: the provider's top page of the app, unless a page of another kind (not
     * the app's base page) was resumed last; null without one.
     */
    public FragmentActivity getCurrentActivity() {
        Activity resumed = currentActivity.get();
        // A resumed FragmentActivity that is not a BaseRawActivity wins over the provider; a
        // resumed BaseRawActivity is used only when the provider gives no top page.
        if (resumed instanceof FragmentActivity && !(resumed instanceof BaseRawActivity)) {
            return (FragmentActivity) resumed;
        }
        AppContextService provider = provider();
        FragmentActivity top = provider != null ? provider.getCurrentActivity() : null;
        if (top != null) {
            return top;
        }
        return resumed instanceof FragmentActivity ? (FragmentActivity) resumed : null;
    }

    public FragmentActivity getTopActivity() {
        return getCurrentActivity();
    }

    private final Application.ActivityLifecycleCallbacks tracker = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            AppStateService.getInstance().onPageStarted();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AppStateService.getInstance().onPageStopped();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume replaces the reference, so it tracks the most recently resumed page
            // even after that page pauses.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed page is the one remembered, so destroying a
            // background page keeps the front one.
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    };
}
