// Placeholder until the business dialog part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.util.Log;

/** Shows the business dialogs waiting for the home page, one after the other. */
public final class BusinessBubbleManager {
    private static final BusinessBubbleManager INSTANCE = new BusinessBubbleManager();

    public static BusinessBubbleManager getInstance() {
        return INSTANCE;
    }

    /** Shows the next waiting dialog; none waits in this build. */
    public void showNextBusinessDialog() {
        Log.i("BusinessBubbleManager", "showNextBusinessDialog");
    }
}
