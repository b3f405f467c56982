/*
 * Login interceptor for the login SDK. For each intercepted function type it reads the stored user
 * ID and token from the login store and passes them to the driver login helper. The helper's
 * answer reaches the SDK's interceptor callback through an InterceptResultListener.
 */
package com.peltelin.driver.login;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.LoginStore;
import com.didi.unifylogin.listener.LoginListeners;

class NewLoginSdkServiceImpl$7 implements LoginListeners.LoginInterceptor {
    final NewLoginSdkServiceImpl service;

    NewLoginSdkServiceImpl$7(NewLoginSdkServiceImpl _this) {
        this.service = _this;
    }

    @Override
    public void intercept(String funcType, FragmentActivity activity, LoginListeners.InterceptorCallback listener) {
        // Read fresh on every intercept, so a token stored since the previous call is the one
        // sent.
        String deviceToken = LoginStore.getInstance().getToken();
        DriverLoginHelper.getInstance().interceptLogin(LoginStore.getInstance().getUserId(), funcType, deviceToken, new InterceptResultListener(this, listener));
    }
}
