// Placeholder until the online state part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.util.Log;

/** Puts the driver on or off duty. */
public final class OnlineStateManager {
    private static final OnlineStateManager INSTANCE = new OnlineStateManager();

    public static OnlineStateManager getInstance() {
        return INSTANCE;
    }

    public void goOffline() {
        Log.i("OnlineStateManager", "goOffline");
    }

    public void changeOnlineState(OnlineStateServiceProvider.RecordConfig config) {
        Log.i("OnlineStateManager", "changeOnlineState " + config);
    }
}
