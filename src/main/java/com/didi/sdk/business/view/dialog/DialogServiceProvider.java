/*
 * Shows dialogs built by the intercept creator on a FragmentActivity and keeps at most one loading
 * dialog. showDialog puts the optional callback on the info before the dialog is created, then
 * shows it through the activity's support fragment manager. It returns the dialog even when
 * showing failed. showLoading always hides the current loading dialog first and may schedule its
 * own hiding. hideLoading cancels that schedule and dismisses and drops the dialog, so an old
 * timeout never closes a newer dialog.
 */
package com.didi.sdk.business.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogCreator;
import com.peltelin.driver.util.AppStateUtils;
import com.didi.sdk.tools.widgets.loading.DefaultKfLoadingDialogFactory;
import com.didi.sdk.tools.widgets.loading.KfLoadingDialog;
import com.didi.sdk.tools.widgets.loading.KfLoadingDialogFactory;

/**
 * The app's dialog service: dialogs come from the intercept dialog creator, the loading dialog
 * from the Kf loading dialog factory. Built by instancefactory/DialogFactory.
 */
public class DialogServiceProvider implements com.didi.sdk.business.api.DialogServiceProvider {

    private static final String TAG = "DialogServiceProvider";

    private final DialogCreator dialogCreator = new InterceptDialogCreator();
    private final KfLoadingDialogFactory loadingDialogFactory = new DefaultKfLoadingDialogFactory();
    /**
     * Bound to the main looper, so the timeout hide runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks finds and cancels exactly the pending
     * timeout.
     */
    private final Runnable hideLoadingTask = this::hideLoading;
    private KfLoadingDialog loadingDialog;

    @Nullable
    @Override
    public DialogFragment showDialog(@Nullable Activity activity, @NonNull DialogInfo info,
                                     @Nullable ButtonClickCallback callback) {
        // Hosts that are not a FragmentActivity, and invalid activities, get null and no dialog.
        if (!(activity instanceof FragmentActivity) || AppStateUtils.isActivityInvalid(activity)) {
            return null;
        }
        if (callback != null) {
            // A null callback leaves any callback already on the info in place.
            info.btnClickCallback = callback;
        }
        DialogFragment dialog = dialogCreator.createDialog(info);
        try {
            // A plain show can throw after the state is saved; the exception is logged and the
            // dialog is still returned, unshown.
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
        } catch (IllegalStateException e) {
            Log.w(TAG, "Failed to show. ", e);
        }
        return dialog;
    }

    @Nullable
    @Override
    public LoadingDialog showLoading(@Nullable Activity activity, @Nullable String msg, boolean cancelable,
                                     long timeoutMillis, @Nullable DialogInterface.OnCancelListener listener) {
        // Runs even when the activity is invalid, so every new request clears the old loading
        // dialog.
        hideLoading();
        if (AppStateUtils.isActivityInvalid(activity)) {
            return null;
        }
        loadingDialog = loadingDialogFactory.create(activity, true);
        loadingDialog.setOnCancelListener(listener);
        if (cancelable) {
            loadingDialog.showCancelable(false, msg);
        } else {
            loadingDialog.show(false, msg);
        }
        if (timeoutMillis > 0) {
            // For example, 5000 hides the dialog after five seconds unless it is hidden or
            // replaced sooner; 0 or below keeps it until hideLoading.
            handler.postDelayed(hideLoadingTask, timeoutMillis);
        }
        return loadingDialog;
    }

    @Override
    public void hideLoading() {
        handler.removeCallbacks(hideLoadingTask);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    // A failing dismiss is logged, and the reference is still cleared below.
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Failed to dismiss. ", e);
                }
            }
            loadingDialog = null;
        }
    }
}
