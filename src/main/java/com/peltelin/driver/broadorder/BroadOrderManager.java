// Placeholder until the broad orders part is built: only what the callers in the build use.
package com.peltelin.driver.broadorder;

import android.app.Activity;

/**
 * The broadcast order cards.
 */
public final class BroadOrderManager {

    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * True while a broadcast order card is shown over the activity.
     */
    public boolean isBroadOrderVisible(Activity activity) {
        return false;
    }
}
