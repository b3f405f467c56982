// PROVISIONAL: owned by a later part (online state); only what InterceptDialogFragment calls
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
