/*
 * Runs the delegate's startup steps for the given Application: log storage is set up before
 * general storage, and the TTS listener is registered only when ForegroundChecker reports the app
 * is not in the foreground.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;

import com.peltelin.driver.util.ForegroundChecker;

class AppInitTask implements Runnable {

    final DriverApplicationDelegate delegate;

    final Application app;

    AppInitTask(DriverApplicationDelegate   delegate,
                Application                 app) {
        this.delegate  = delegate;
        this.app       = app;
    }

    @Override
    public void run() {
        delegate.initLogStorage(app);
        delegate.initStorage();
        if (!ForegroundChecker.isForeground()) {
            delegate.registerTtsListener(app);
        }
    }
}
