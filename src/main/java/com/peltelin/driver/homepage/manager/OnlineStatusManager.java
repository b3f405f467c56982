/*
 * Lazily created process-wide singleton whose init does nothing with its context or code.
 */
package com.peltelin.driver.homepage.manager;

import android.content.Context;

public class OnlineStatusManager {
    private static OnlineStatusManager instance;

    private OnlineStatusManager() {
        /* Do nothing */
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized OnlineStatusManager getInstance() {
        if (instance == null) {
            instance = new OnlineStatusManager();
        }
        return instance;
    }

    public void init(Context ctx, int code) {

    }
}
