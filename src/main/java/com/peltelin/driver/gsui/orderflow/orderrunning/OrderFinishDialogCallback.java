/*
 * Dialog callback that closes the serving activity whenever the dialog reports any result,
 * ignoring the key, result object and message it passes back.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;

class OrderFinishDialogCallback extends DialogServiceProvider.DialogCallback<Object> {

    final OrderServingActivity activity;

    OrderFinishDialogCallback(OrderServingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(@Nullable String key, @Nullable Object finishStartExitType, @Nullable String msg) {
        activity.finish();
    }
}
