/*
 * Dialog callback that opens the app settings screen with the stored context, whatever the request
 * id, response or button.
 */
package com.peltelin.driver.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ApiLogger;

final class StartActivityCallback extends DialogServiceProvider.DialogCallback<Object> {

    final Context context;

    StartActivityCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(@androidx.annotation.Nullable String requestId,
            @androidx.annotation.Nullable Object responseEvent,
            @androidx.annotation.Nullable String btnId) {
        try {
            // If no activity handles the settings intent, the error is logged with its stack trace
            // and nothing else happens.
            context.startActivity(IntentUtil.getAppSettingsIntent());
        } catch (ActivityNotFoundException e) {
            ApiLogger.getInstance()
                    .error(Log.getStackTraceString(e));
        }
    }
}
