package com.peltelin.driver.gsui.init;

import com.didi.sdk.business.api.AppStateMonitor;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app-wide set-up of the screens' layer, run once at the start: it starts following whether
 * the app is in front of the driver.
 */
public final class AppInit {

    private AppInit() {
    }

    public static void init(DriverApplication app) {
        if (app == null) {
            return;
        }
        AppStateMonitor.getInstance().init(app);
    }
}
