// PROVISIONAL: owned by screens
package com.didi.sdk.business.api;

import android.app.Application;

/** The driver's sign-in service, as the app's start sets it up. */
public final class DriverLoginService {

    private static final DriverLoginService INSTANCE = new DriverLoginService();

    public static DriverLoginService getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
    }
}
