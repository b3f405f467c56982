/*
 * Holds one app-wide flag set by the navigation listener callbacks, so any code can ask
 * isNavigating without going to the SDK.
 */
package com.didi.sdk.foundation.map.navi;

import com.didi.nav.driving.sdk.navi.DriverNavigation;

/**
 * Whether the driver navigates: from the start of a navigation the map SDK reports until it
 * reports its end.
 */
public final class NaviStateManager implements DriverNavigation.Listener {

    private static final NaviStateManager INSTANCE = new NaviStateManager();

    /**
     * volatile, so a read on any thread sees the value a callback last set.
     */
    private volatile boolean navigating;

    private NaviStateManager() {
    }

    public static NaviStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isNavigating() {
        return navigating;
    }

    @Override
    public void onNaviStart() {
        navigating = true;
    }

    @Override
    public void onNaviStop() {
        navigating = false;
    }
}
