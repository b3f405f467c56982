// Stand-in for the face SDK base library's timer utility (closed): runs a task once after a delay
// on the main thread, or cancels it.
package com.ralterix.dfbasesdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class TimerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TimerUtils() {
    }

    /** Runs the task once after delayMillis. */
    public static void schedule(long delayMillis, Runnable task) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
