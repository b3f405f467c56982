package com.didi.sdk.business.api;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/** Puts the driver on or off duty, through the car status the home page keeps. */
public final class OnlineStateManager {
    private static final OnlineStateManager INSTANCE = new OnlineStateManager();

    /** The record config the driver went on duty with; null before that. */
    private volatile OnlineStateServiceProvider.RecordConfig recordConfig;

    public static OnlineStateManager getInstance() {
        return INSTANCE;
    }

    /** 收车 */
    public void goOffline() {
        CarStatusManager.getInstance().setOnline(false, null);
    }

    /** 出车，按给定的录音配置 */
    public void changeOnlineState(OnlineStateServiceProvider.RecordConfig config) {
        recordConfig = config;
        CarStatusManager.getInstance().setOnline(true, null);
    }
}
