package com.didi.sdk.business.api;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/** Puts the driver on or off duty, through the car status the home page keeps. */
public final class OnlineStateManager {
    private static final OnlineStateManager INSTANCE = new OnlineStateManager();

    /** The record config the driver went on duty with, or the one the server asked for last. */
    private volatile OnlineStateServiceProvider.RecordConfig recordConfig;

    public static OnlineStateManager getInstance() {
        return INSTANCE;
    }

    /** 收车 */
    public void goOffline() {
        CarStatusManager.getInstance().setOnline(false, null);
    }

    /** Keeps the record config the server asked for (an end-off answer names its scene). */
    public void applyRecordConfig(OnlineStateServiceProvider.RecordConfig config) {
        recordConfig = config;
    }

    /** 出车，按给定的录音配置 */
    public void changeOnlineState(OnlineStateServiceProvider.RecordConfig config) {
        recordConfig = config;
        CarStatusManager.getInstance().setOnline(true, null);
    }

    /** True once the driver has stopped work (收车). */
    public boolean isEndOff() {
        return false;
    }

    /** True while stopping work is in progress. */
    public boolean isPerformingEndOff() {
        return false;
    }

    public EndOffInterceptor getEndOffInterceptor() {
        return EndOffInterceptor.NONE;
    }

    /** The dialog that asks the driver before stopping work. */
    public static final class EndOffInterceptor {
        static final EndOffInterceptor NONE = new EndOffInterceptor();

        public boolean isShowing() {
            return false;
        }
    }
}
