/*
 * Gives process-wide access to one Handler on the main looper, so code on any thread can run or
 * delay work on the UI thread. The boolean results are those of the Handler calls, false when the
 * task was not queued.
 */
package com.peltelin.driver.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Object lock = new Object();

    public static final boolean post(Runnable runnable) {
        if (handler == null) {
            return false;
        }
        return handler.post(runnable);
    }

    public static final boolean postDelayed(Runnable runnable, long delayMillis) {
        if (handler == null) {
            return false;
        }
        return handler.postDelayed(runnable, delayMillis);
    }

    public static final Handler getHandler() {
        return handler;
    }


    public static final boolean repostDelayed(Runnable runnable, long delayMillis) {
        if (handler == null) {
            return false;
        }
        // Removing pending posts of this same Runnable instance first leaves at most one copy
        // queued, so repeated calls restart the delay rather than stacking runs.
        handler.removeCallbacks(runnable);
        return handler.postDelayed(runnable, delayMillis);
    }

    public static void cancelTask(Runnable runnable) {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

}
