// PROVISIONAL: owned by the driver-info facade's owner (not named in issue 5)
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
