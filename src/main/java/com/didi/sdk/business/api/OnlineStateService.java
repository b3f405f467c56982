// Placeholder until the online-state part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

/**
 * The driver's online state.
 */
public final class OnlineStateService {

    private static final OnlineStateService INSTANCE = new OnlineStateService();

    public static OnlineStateService getInstance() {
        return INSTANCE;
    }

    /** The record config is kept by {@link OnlineStateManager}. */
    public void updateConfig(OnlineStateServiceProvider.RecordConfig config) {
        OnlineStateManager.getInstance().applyRecordConfig(config);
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
