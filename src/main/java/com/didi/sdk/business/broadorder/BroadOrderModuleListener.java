/*
 * Listens for the driver's login changes and, on logout only, stops BroadOrderManager's puller and
 * then empties its hub, so no order or decided flag outlives the session.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DriverInfoServiceProvider;

/**
 * Drops the offered order and its pull when the driver signs out.
 */
class BroadOrderModuleListener implements DriverInfoServiceProvider.LoginStateChangedListener {

    private final BroadOrderManager owner;

    BroadOrderModuleListener(BroadOrderManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // A login (true) does nothing here.
        if (!isLogin) {
            ApiLogger.getInstance().logWithTag("BroadOrderManager -> ", "logout -> reset puller && clear cache");
            owner.puller.stop();
            owner.broadOrderHub.clearCache();
        }
    }
}
