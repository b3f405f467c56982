/*
 * Starts the app-wide services in a fixed order: the app state monitor, then the recorder manager,
 * then the track manager. A null application skips all three.
 */
package com.peltelin.driver.gsui.init;

import com.didi.sdk.business.api.AppStateMonitor;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.ntrack.TrackManager;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app-wide set-up of the screens' layer, run once at the start: it starts following whether
 * the app is in front of the driver, and sets the trip recorder and the track store up.
 */
public final class AppInit {

    private AppInit() {
    }

    public static void init(DriverApplication app) {
        if (app == null) {
            return;
        }
        AppStateMonitor.getInstance().init(app);
        RecorderManager.getInstance().init(app);
        TrackManager.INSTANCE.start(app);
    }
}
