/*
 * Reports login state by asking AccountService each time and maps it to the two status codes. init
 * only logs the current state and passes the context to NewLoginSdkServiceImpl; no state is kept
 * here.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.peltelin.driver.login.NewLoginSdkServiceImpl;

/**
 * The driver's login state, as {@link AccountService} keeps it.
 */
public final class DriverLoginService {

    /** {@link #getStatus()} while nobody is signed in. */
    public static final int STATUS_LOGGED_OUT = 0;

    /** {@link #getStatus()} while a driver is signed in. */
    public static final int STATUS_LOGGED_IN = 1;

    private static final DriverLoginService INSTANCE = new DriverLoginService();

    public static DriverLoginService getInstance() {
        return INSTANCE;
    }

    private DriverLoginService() {
    }

    /** Called once at app start: sets up the sign-in SDK with the app's login glue. */
    public void init(Context context) {
        // Logs before the SDK init, so the line shows the state as it stood before setup.
        ApiLogger.getInstance().info("DriverLoginService", "init, logged in: " + isLoggedIn());
        NewLoginSdkServiceImpl.getInstance().init(context);
    }

    public boolean isLoggedIn() {
        return AccountService.getInstance().isLoggedIn();
    }

    /** {@link #STATUS_LOGGED_IN} or {@link #STATUS_LOGGED_OUT}. */
    public int getStatus() {
        return isLoggedIn() ? STATUS_LOGGED_IN : STATUS_LOGGED_OUT;
    }
}
