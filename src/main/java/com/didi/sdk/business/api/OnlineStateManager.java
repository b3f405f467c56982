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
