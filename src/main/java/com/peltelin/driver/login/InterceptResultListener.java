/*
 * Passes the login flow's result on to the sign-in SDK's interceptor callback: success as success,
 * and failure as its message.
 */
package com.peltelin.driver.login;

import com.didi.unifylogin.listener.LoginListeners;

/**
 * Hands the result of the driver's own login checks back to the sign-in SDK, which finishes or
 * drops its sign-in.
 */
final class InterceptResultListener implements LoginFlowController.LoginCallback, LoginManager.ValidateIdCardCallback {

    final NewLoginSdkServiceImpl$7 interceptor;
    final LoginListeners.InterceptorCallback sdkCallback;

    InterceptResultListener(NewLoginSdkServiceImpl$7 interceptor, LoginListeners.InterceptorCallback sdkCallback) {
        this.interceptor = interceptor;
        this.sdkCallback = sdkCallback;
    }

    @Override
    public void onSuccess() {
        sdkCallback.onSuccess();
    }

    @Override
    public void onFailure(int result, String errorMessage) {
        // The SDK callback takes only a message, which is null when the failure came with no
        // response.
        sdkCallback.onFailure(errorMessage);
    }
}
