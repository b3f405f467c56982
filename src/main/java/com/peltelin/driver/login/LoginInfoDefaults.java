/*
 * Answers the login SDK's app-info queries without reading the context or the service. App info is
 * an empty string and extra info is null.
 */
package com.peltelin.driver.login;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

// Supplies fixed empty values to the login SDK.
class LoginInfoDefaults implements LoginListeners.AppInfoListener {
    final NewLoginSdkServiceImpl service;

    LoginInfoDefaults(NewLoginSdkServiceImpl _this) {
        this.service = _this;
    }

    @Override
    public String getAppInfo(Context context) {
        return "";
    }

    @Override
    public String getExtraInfo(Context context) {
        // Null rather than empty, so the SDK receives no extra-info value at all.
        return null;
    }
}
