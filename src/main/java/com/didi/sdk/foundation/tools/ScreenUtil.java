/*
 * Wraps one screen-brightening wake lock and a keyguard lock behind a synchronized, lazily created
 * singleton. wakeUpIfOff turns the screen on, disables the keyguard and registers activity
 * lifecycle callbacks. The next resumed activity calls reenableKeyguard, which undoes both.
 * acquire and release keep a bit set of caller flags beside the wake lock. The static helpers add
 * or clear the window flags that let an activity show over the lock screen.
 */
package com.didi.sdk.foundation.tools;

import com.didi.sdk.business.api.ContextProviderService;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager.LayoutParams;

import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;

/**
 * 设备屏幕相关工具
 * 1、亮屏和息屏判断
 * 2、保持屏幕常亮
 */
public final class ScreenUtil {

    // acquire/release 使用的标记位，可组合
     public static final int FLAG_FULL = 1;

     public static final int FLAG_BRIGHT = 2;

     public static final int FLAG_SCREEN_OFF = 4;

     public static final int FLAG_DIM = 8;

     public static final int FLAG_PARTIAL = 16;

    /**
     * Built when the class is initialised, so the context provider must be ready before ScreenUtil
     * is first touched.
     */
    private static final String WAKE_LOCK_TAG = ContextProviderService.getInstance().getPackageName() + ":WakeLock";

    /**
     * -1 has every bit set, so heldFlags & UNSET equals heldFlags. The test in release is
     * therefore true only once no flags remain.
     */
    private static final int UNSET = -1;

    private static ScreenUtil instance;


    private final Application.ActivityLifecycleCallbacks
                lifecycleCallbacks = new LifecycleCallbacks();
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Synchronized, so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    private int heldFlags = 0;
    private final PowerManager powerManager;
    private final PowerManager.WakeLock wakeLock;

    private ScreenUtil() {
        powerManager = (PowerManager) ContextProviderService.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE lets it stay on for a short while after release.
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, WAKE_LOCK_TAG);

    }

    public void wakeUpIfOff() {
        if (isScreenOn()) {
            return;
        }

        // An acquire followed at once by a release is enough to wake the screen, given the flags
        // this lock was built with.
        wakeLock.acquire();
        wakeLock.release();
        disableKeyguard();
    }

    public void acquire(final int flags) {
        // The wake lock is reference counted by default, so releasing first keeps at most one
        // acquire outstanding, and a single release later frees it.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Flags accumulate: acquire(FLAG_FULL | FLAG_DIM) from 0 gives 9, and a later
        // acquire(FLAG_BRIGHT) gives 11.
        heldFlags |= flags;
        wakeLock.acquire();
    }

    public void release(final int flags) {
        // Example: from 11, release(FLAG_FULL | FLAG_DIM) leaves 2 and the lock stays held;
        // release(FLAG_BRIGHT) then leaves 0 and the lock is released.
        heldFlags &= ~flags;

        if ((heldFlags & UNSET) == 0 && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public boolean isScreenOn() {
        return powerManager.isScreenOn();
    }


    private void disableKeyguard() {
        // Returning early keeps at most one keyguard lock and one callbacks registration in place
        // at a time.
        if (keyguardLock != null) {
            return;
        }

        Application application = ContextProviderService.getInstance().getApplication();
        KeyguardManager keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            return;
        }

        String tag;
        // The lock tag depends on Build.MANUFACTURER: "Charge" when it starts with moto or
        // samsung, otherwise the other tag.
        if ((Build.MANUFACTURER.toLowerCase().startsWith("moto")) ||
           (Build.MANUFACTURER.toLowerCase().startsWith("samsung"))) {
            tag = "Charge";
        } else {
            tag = "Tag For Debug";
        }
        // The callbacks are registered first, so the next resumed activity re-enables the keyguard
        // this call disables.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        keyguardLock = keyguardManager.newKeyguardLock(tag);
        keyguardLock.disableKeyguard();
    }

    private void reenableKeyguard() {
        // Repeat calls do nothing. Setting the field back to null lets disableKeyguard run again
        // later.
        if (keyguardLock != null) {
            ContextProviderService.getInstance().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    static private class LifecycleCallbacks extends SimpleActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // The nested class is static and holds no reference, so it reaches the singleton
            // through getInstance.
            ScreenUtil.getInstance().reenableKeyguard();
        }
    }

    public static void addWindowFlags(Activity activity) {
        // A null activity is ignored. clearWindowFlags removes the same two flags.
        if (activity != null) {
            activity.getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD | LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    public static void clearWindowFlags(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(LayoutParams.FLAG_DISMISS_KEYGUARD
                    | LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }
}
