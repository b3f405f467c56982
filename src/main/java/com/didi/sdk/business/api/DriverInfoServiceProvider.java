/*
 * Holds the login listener type, a subtype of AccountService's listener, so callers can register
 * it through DriverInfoService.
 */
package com.didi.sdk.business.api;

/**
 * Driver info types.
 */
public interface DriverInfoServiceProvider {

    /** Told when the driver signs in or out. */
    interface LoginStateChangedListener extends AccountService.OnLoginStateChangedListener {
        @Override
        void onLoginStateChanged(boolean isLogin);
    }
}
