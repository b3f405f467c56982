/*
 * Contract for running a server-requested check for a scene and an order with a message. The
 * result comes back to a callback as a success flag plus the raw response.
 */
package com.peltelin.driver.sdk.service;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * Verification the server asks for before an order action goes on (an intercept): the scene's
 * page runs it and the result comes back to the caller.
 */
public interface InterceptVerifyServiceProvider {

    void intercept(int scene, String oid, String msg, VerifyCallback callback);

    interface VerifyCallback {
        /**
         * The response may be null.
         */
        void onVerifyResult(boolean isSuccess, BaseNetResponse response);
    }
}
