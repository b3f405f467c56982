/*
 * Initializes the app state monitor and then the stats reporter with the given context, guarded by
 * a flag on the shared initializer so later runs do nothing.
 */
package com.peltelin.driver.ntrack;

import android.content.Context;

import com.didi.sdk.business.api.AppStateMonitor;

class AppInitTask implements Runnable {
    final Context context;
    final AppInitializer initializer;

    AppInitTask(AppInitializer appInitializer, Context context) {
        this.initializer = appInitializer;
        this.context = context;
    }

    @Override
    public void run() {
        // Runs the start-up work only once per initializer.
        if (this.context != null && !this.initializer.initialized) {
            // Set before the two init calls, so if either throws the flag stays set and no later
            // run retries.
            this.initializer.initialized = true;
            AppStateMonitor.getInstance().init(this.context);
            StatsReporter.getInstance().init(this.context);
        }
    }
}
