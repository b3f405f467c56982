/*
 * Callback given to the safety component: onResult ignores the data it receives, and each message
 * it asks to show becomes a toast on the context passed at construction.
 */
package com.peltelin.driver.gsui.base;

import android.content.Context;

import com.didi.safety.god.SafetyCallback;
import com.peltelin.driver.util.ToastUtil;

import org.json.JSONObject;

class SafetyCallbackListener implements SafetyCallback {

    final DriverApplicationDelegate delegate;

    final Context context;

    SafetyCallbackListener(DriverApplicationDelegate          delegate,
                           Context                            context) {
        this.delegate = delegate;
        this.context  = context;
    }

    @Override
    public void onResult(JSONObject data) {
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(context, message);
    }
}
