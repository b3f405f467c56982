package com.peltelin.driver.gsui.base;

import android.app.Application;
import android.content.Context;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Static access point for the application; both methods go through DriverApplication.getApp().
 */
public final class ApplicationHolder {
    /**
     * 获得全局上下文
     *
     * @return {@link DriverApplication#getApp()}
     */
    public static Application getApplication() {
        return DriverApplication.getApp();
    }

    /**
     * The application as a context.
     */
    public static Context getContext() {
        return DriverApplication.getApp();
    }

    /**
     * The application as a context, as {@link #getContext()}.
     */
    public static Context getAppContext() {
        return DriverApplication.getApp();
    }

    /**
     * APP是否启动完成
     *
     * @return {@link DriverApplication#isReady()}
     */
    public static boolean isDriverAppReady() {
        // Throws if getApp() returns null, so call only after the application has been created.
        return DriverApplication.getApp().isReady();
    }

    private ApplicationHolder() {
    }
}
