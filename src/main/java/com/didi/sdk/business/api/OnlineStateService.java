// Placeholder until the online-state part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

/**
 * The driver's online state; keeps the record config the app last set.
 */
public final class OnlineStateService {

    private static final OnlineStateService INSTANCE = new OnlineStateService();

    private volatile OnlineStateServiceProvider.RecordConfig recordConfig;

    public static OnlineStateService getInstance() {
        return INSTANCE;
    }

    public void updateConfig(OnlineStateServiceProvider.RecordConfig config) {
        recordConfig = config;
    }

    /** The driver is on duty. */
    public boolean isOnline() {
        return com.peltelin.driver.homepage.manager.CarStatusManager.getInstance().isOnline();
    }

    /** Takes the driver off duty; the param says why. */
    public void goOffline(OnlineStateServiceProvider.OfflineParam param) {
        OnlineStateManager.getInstance().goOffline();
    }
}
