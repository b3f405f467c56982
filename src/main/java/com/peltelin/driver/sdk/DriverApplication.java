/*
 * Application subclass that serves as the ApplicationHost. attachBaseContext publishes the
 * instance statically and forwards to LifecycleDispatcher. onCreate sets up the context provider,
 * the security user info, the accessibility block, AsyncTask and a Glide warmup; it then
 * dispatches onCreate, starts push and share, and finally marks itself ready. Every other
 * lifecycle callback is forwarded by name through LifecycleDispatcher after the super call. The
 * host methods answer process, version and debug questions for the listeners.
 */
package com.peltelin.driver.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.business.api.push.PushServiceProvider;
import com.didi.security.wireless.adapter.SecurityAdapter;
import com.didi.sdk.business.api.ApiLogger;
import com.didichuxing.foundation.instancefactory.ServiceLoader;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's Application. It is the host that every application lifecycle listener receives, and
 * hands each lifecycle step to them through {@link LifecycleDispatcher}.
 */
public class DriverApplication extends Application implements ApplicationHost {

    private static final String TAG = "DriverApplication";

    /**
     * Set only in attachBaseContext, before onCreate, so the three static getters return null only
     * until the application is attached.
     */
    private static DriverApplication sInstance;

    /**
     * Set once onCreate has run to its end.
     */
    private volatile boolean ready;

    public static DriverApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static DriverApplication getApp() {
        return sInstance;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the dispatch so that listeners running in onAttachBaseContext can already
        // reach getInstance.
        sInstance = this;
        LifecycleDispatcher.getInstance().dispatch("onAttachBaseContext", this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first, ahead of every step below that may ask ContextProviderService for a context.
        ContextProviderService.init(this);
        SecurityAdapter.setUserInfoAdapter(new AccountInfoProvider());
        blockAccessibilityService();
        // Loads AsyncTask on the main thread, so its handler belongs to the main looper.
        new EmptyAsyncTask().execute();
        // Runs on AsyncTask's shared pool, off the main thread, so onCreate does not wait for it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new GlideWarmupTask(this));
        // Listeners get onCreate after the setup above and before push and share start.
        LifecycleDispatcher.getInstance().dispatch("onCreate", this);
        startPush();
        startShare();
        // Set last, so isReady (and through it AppLifecycleManager.isInitialized) turns true only
        // after every step above has returned; an exception above leaves it false.
        ready = true;
    }

    /**
     * Sets up the push connection (DiPushCenter asks the app's start for it): a signed-in driver's
     * connection starts now, a driver who signs in later gets it at sign-in.
     */
    private void startPush() {
        // The null check covers the case where no PushServiceProvider implementation is found;
        // push is then skipped.
        PushServiceProvider push = ServiceLoader.load(PushServiceProvider.class).get();
        if (push != null) {
            // init runs before startPush on the same provider.
            push.init(this);
            push.startPush();
        }
    }

    /** Starts the screenshot watch: a screenshot taken in the app opens the share popup. */
    private void startShare() {
        ShareServiceProvider share = ServiceLoader.load(ShareServiceProvider.class).get();
        if (share != null) {
            share.init(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LifecycleDispatcher.getInstance().dispatch("onLowMemory", this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LifecycleDispatcher.getInstance().dispatch("onTrimMemory", this, level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LifecycleDispatcher.getInstance().dispatch("onTerminate", this);
        // The provider is looked up again rather than kept from startPush; release is skipped when
        // none is found.
        PushServiceProvider push = ServiceLoader.load(PushServiceProvider.class).get();
        if (push != null) {
            push.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LifecycleDispatcher.getInstance().dispatch("onConfigurationChanged", this, newConfig);
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public boolean isMainProcess() {
        String name = null;
        // Application.getProcessName exists from API 28; older versions search the running
        // processes for this pid instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    // The loop does not stop at the match; pids are unique, so at most one entry
                    // sets the name.
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // An unknown name counts as the main process.
        return name == null || name.equals(getPackageName());
    }

    @Override
    public String getVersionName() {
        try {
            // Flag 0 asks for no extra package data; versionName itself may still be null.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The own package is expected to be found; the failure is turned into null instead of
            // being thrown.
            return null;
        }
    }

    public boolean isDebug() {
        // Tests only the FLAG_DEBUGGABLE bit, so flags that carry that bit along with others still
        // give true.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The driver must accept the privacy policy before the app does its work.
     */
    public boolean isPrivacyRequired() {
        return true;
    }

    /**
     * Puts a binder that is never alive in the system's service cache under "accessibility", so
     * no accessibility service can drive this process. Where the cache cannot be reached, nothing
     * changes.
     */
    @SuppressWarnings("unchecked")
    private void blockAccessibilityService() {
        try {
            // ServiceManager and its sCache field are internal platform members, reached by
            // reflection; any failure is caught below.
            Field cache = Class.forName("android.os.ServiceManager").getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<String, IBinder>) cache.get(null)).put(Context.ACCESSIBILITY_SERVICE, new StubBinder(this));
        } catch (Throwable e) {
            // Catching Throwable means that even reflective access errors only log, and start-up
            // goes on.
            ApiLogger.getInstance().info(TAG, "service cache not reachable: " + e);
        }
    }
}
