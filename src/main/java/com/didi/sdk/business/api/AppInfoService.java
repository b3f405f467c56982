// PROVISIONAL: owned by svca
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the app.
 */
public class AppInfoService {

    private static final AppInfoService INSTANCE = new AppInfoService();

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return ContextProviderService.getInstance().getAppContext().getString(com.peltelin.driver.R.string.app_name);
    }

    public String getAppVersion() {
        Context context = ContextProviderService.getInstance().getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
