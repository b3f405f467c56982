/*
 * Static helpers over the shared dialog service; the loading calls pass straight through. Both
 * error paths build the same one-button dialog with the message as content and skip it when
 * AppStateUtils reports the activity invalid. They differ only in whether a button callback is
 * attached.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Activity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.util.AppStateUtils;

/**
 * The loading and error dialogs of the order-flow requests (end charge, finish order).
 */
public final class OrderDialogHelper {

    private OrderDialogHelper() {
    }

    public static void showLoading(Activity activity) {
        DialogHelper.getInstance().showLoading(activity);
    }

    public static void dismissLoading() {
        DialogHelper.getInstance().hideLoading();
    }

    /**
     * A dialog with the message and one "I know" button; skipped on a finished activity.
     */
    public static void showErrorDialog(String msg, Activity activity) {
        if (AppStateUtils.isActivityInvalid(activity)) {
            return;
        }
        DialogHelper.getInstance().showDialog(activity, buildDialog(activity, msg));
    }

    /**
     * The server stopped the request (errno 13059): its message shows in a dialog whose button
     * result goes to the listener.
     */
    public static void handleInterceptError(Activity activity, BaseNetResponse response,
                                            DialogServiceProvider.ButtonClickCallback listener) {
        // A null response shows nothing and leaves the listener uncalled, as does an invalid
        // activity.
        if (response == null || AppStateUtils.isActivityInvalid(activity)) {
            return;
        }
        ApiLogger.getInstance().info("OrderDialogHelper intercept errno=" + response.errno);
        DialogHelper.getInstance().showDialog(activity, buildDialog(activity, response.errmsg), listener);
    }

    /**
     * The intercept dialog of the order was answered.
     */
    public static void handleDialogResult(String oid) {
        ApiLogger.getInstance().info("OrderDialogHelper dialog result oid=" + oid);
        // Only logs and hides the loading dialog; nothing else is done with the order id.
        dismissLoading();
    }

    private static DialogServiceProvider.DialogInfo buildDialog(Activity activity, String msg) {
        // The single button closes the dialog when tapped and takes its text from the activity's
        // resources, so both callers need a live, non-null activity here.
        return new DialogServiceProvider.DialogInfo.Builder().setContent(msg)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1)
                        .setDismissOnClick(true).setText(activity.getString(R.string.driver_sdk_i_know)).build())
                .build();
    }
}
