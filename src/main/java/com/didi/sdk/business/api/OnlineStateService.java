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
}
