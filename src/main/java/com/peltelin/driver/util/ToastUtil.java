/*
 * Shows short toasts from any thread. All overloads lead to show(Context, CharSequence), which
 * switches to the application context and, off the main thread, posts the work to the main looper.
 * doShow keeps the last toast in a static field so that each new toast cancels the previous one.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.foundation.tools.GlobalContext;

/**
 * The app's toast: shows a short toast on the main thread from any thread. An empty message
 * shows nothing. A new toast replaces the one on screen.
 */
public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Only doShow reads or writes this field, and doShow runs only on the main thread, either
     * called there directly or posted through MAIN.
     */
    private static Toast current;

    private ToastUtil() {
    }

    public static void show(CharSequence msg) {
        show(GlobalContext.getContext(), msg);
    }

    public static void show(int resId) {
        Context context = GlobalContext.getContext();
        // getString throws Resources.NotFoundException for an unknown id. A resource whose text is
        // empty shows nothing.
        show(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context outlives an activity, so a toast posted from a background thread
        // still has a usable context after the calling activity is gone.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShow(appContext, msg);
        } else {
            MAIN.post(() -> doShow(appContext, msg));
        }
    }

    private static void doShow(Context context, CharSequence msg) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        current.show();
    }
}
