/*
 * Startup step that first starts the LocationManager singleton and then initializes the AppConfig
 * singleton, in that order, each time run() is called.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.sdk.location.LocationManager;

class ExtendedInitRunnable implements Runnable {
    final ExtendedApplicationLifecycleListener listener;

    ExtendedInitRunnable(ExtendedApplicationLifecycleListener extendedApplicationLifecycleListener) {
        this.listener = extendedApplicationLifecycleListener;
    }

    @Override
    public void run() {
        LocationManager.getInstance().start();
        AppConfig.getInstance().init();
    }
}
