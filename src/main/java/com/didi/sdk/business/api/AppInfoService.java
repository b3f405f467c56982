// PROVISIONAL: owned by svca
package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Facts about the app.
 */
public final class AppInfoService {

    private static final AppInfoService INSTANCE = new AppInfoService();

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return DriverApplication.getAppContext().getString(com.peltelin.driver.R.string.app_name);
    }
}
