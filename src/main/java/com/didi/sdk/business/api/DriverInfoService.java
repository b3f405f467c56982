// PROVISIONAL: owned by the driver-info facade's owner (not named in issue 5)
package com.didi.sdk.business.api;

/**
 * The signed-in driver; empty while nobody is signed in.
 */
public class DriverInfoService {

    private static final DriverInfoService INSTANCE = new DriverInfoService();

    public static DriverInfoService getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return "";
    }

    public String getPhone() {
        return "";
    }

    public boolean isLogin() {
        return false;
    }

    public int getCityId() {
        return -1;
    }

    public void addLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
    }

    public void removeLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
    }
}
