package com.didi.sdk.business.api;

import com.peltelin.driver.util.AppStateUtils;

/**
 * Whether the app is in front, for modules that only act while the driver sees the app.
 */
public final class AppStateService {

    private static final AppStateService INSTANCE = new AppStateService();

    private AppStateService() {
    }

    public static AppStateService getInstance() {
        return INSTANCE;
    }

    /** True while a process of this package runs at foreground importance. */
    public boolean isForeground() {
        return AppStateUtils.isAppForeground();
    }
}
