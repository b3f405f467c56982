/*
 * Keeps one app-wide loading dialog and an optional auto-dismiss timer. Every show variant first
 * calls dismiss(), which closes any current dialog and cancels a pending timer, then builds a new
 * KfLoadingDialog for the given context. When needCancelTimer is true, DismissRunnable is posted
 * to the handler and calls dismiss() after the given number of seconds.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.loading.KfLoadingDialog;

public final class LoadingDialogManager {

    private static LoadingDialogManager instance;
    /**
     * Bound to the looper of the thread that first calls getInstance(), so timer callbacks run on
     * that thread.
     */
    protected final Handler handler = new Handler(Looper.myLooper());
    private static final int DEFAULT_TIMEOUT_SECONDS = 20;
    private static final int LONG_TIMEOUT_SECONDS = 25;
    /**
     * The same object is posted and removed, so removeCallbacks in dismiss() can cancel a pending
     * timer.
     */
    private Runnable dismissRunnable = new DismissRunnable(this);
    private KfLoadingDialog dialog;

    private LoadingDialogManager() {
    }

    public synchronized static LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    public void show(Context context, boolean canceledOnTouchOutside, int resId) {
        // A resId of zero or less means no text, so the dialog is shown without a message; because
        // needCancelTimer is false, no timer is posted.
        show(context, canceledOnTouchOutside, resId > 0 ? context.getResources().getString(resId) : null, false, LONG_TIMEOUT_SECONDS);
    }

    public void show(Context context, boolean canceledOnTouchOutside, int resId, boolean needCancelTimer, int time) {
        show(context, canceledOnTouchOutside, resId > 0 ? context.getResources().getString(resId) : null, needCancelTimer, time);
    }

    public void show(Context context, boolean canceledOnTouchOutside, String msg) {
        show(context, canceledOnTouchOutside, msg, false, LONG_TIMEOUT_SECONDS);
    }

    public void show(Context context, boolean canceledOnTouchOutside, String msg, boolean needCancelTimer, int time) {
        // Clearing first leaves dialog null, so the check below always creates a dialog for the
        // current context, and no earlier timeout can close the new one.
        dismiss();

        if (dialog == null) {
            dialog = new KfLoadingDialog(context);
        }

        if (!TextUtil.isEmpty(msg)) {
            dialog.show(canceledOnTouchOutside, msg);
        } else {
            dialog.show(canceledOnTouchOutside);
        }

        if (needCancelTimer) {
            // Seconds become milliseconds; for example, a time of 20 posts the dismiss 20,000 ms
            // later.
            handler.postDelayed(dismissRunnable, time * 1000);
        }
    }

    public void showCancelable(Context context, boolean canceledOnTouchOutside, int resId, boolean needCancelTimer, int time) {
        showCancelable(context, canceledOnTouchOutside, resId > 0 ? context.getResources().getString(resId) : null, needCancelTimer, time);
    }

    public void showCancelable(Context context, boolean canceledOnTouchOutside, String msg, boolean needCancelTimer, int time) {
        dismiss();

        if (dialog == null) {
            dialog = new KfLoadingDialog(context);
        }

        if (!TextUtil.isEmpty(msg)) {
            dialog.showCancelable(canceledOnTouchOutside, msg);
        } else {
            // An empty message still goes through showCancelable, with an empty string instead of
            // null.
            dialog.showCancelable(canceledOnTouchOutside, "");
        }

        if (needCancelTimer) {
            handler.postDelayed(dismissRunnable, time * 1000);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Runs even when no dialog is open, so a pending timer is cancelled in every case.
        handler.removeCallbacks(dismissRunnable);
    }
}
