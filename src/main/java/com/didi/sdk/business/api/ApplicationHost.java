/*
 * Gives lifecycle listeners the Application, whether this process is the main one, and the app's
 * version name.
 */
package com.didi.sdk.business.api;

import android.app.Application;

/**
 * The application as the lifecycle listeners see it.
 */
public interface ApplicationHost {

    Application getApplication();

    /**
     * True in the app's main process, false in its other processes.
     */
    boolean isMainProcess();

    String getVersionName();
}
