package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * Where a force-play order may be read out.
 */
public final class DmcDiPushListener {

    private static final DmcDiPushListener INSTANCE = new DmcDiPushListener();

    public static DmcDiPushListener getInstance() {
        return INSTANCE;
    }

    /** A force-play order goes through on any page. */
    public boolean isForcePlayAllowed(Activity activity) {
        return activity != null;
    }
}
