/*
 * Lazily created singleton that holds one ActivityCallback, which other code sets and reads to run
 * work against an Activity.
 */
package com.didi.sdk.immersive;

import android.app.Activity;

public class ImmersiveConfig {
    public ActivityCallback config;

    public static ImmersiveConfig instance;

    private ImmersiveConfig() {
    }

    /**
     * Synchronizing the whole method makes the null check and the creation atomic, so concurrent
     * first calls share one instance.
     */
    public static synchronized ImmersiveConfig getInstance() {
        if (ImmersiveConfig.instance == null) {
            ImmersiveConfig.instance = new ImmersiveConfig();
        }
        return ImmersiveConfig.instance;
    }

    public ActivityCallback getConfig() {
        return this.config;
    }

    public void setConfig(ActivityCallback config) {
        this.config = config;
    }


    public static interface ActivityCallback {
        void onActivity(Activity activity);
    }

}
