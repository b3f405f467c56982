// Placeholder until the page transitions part is built: only what the callers in the build use.
package com.peltelin.driver.sdk.util;

import android.app.Activity;

/**
 * Moves between the app's pages.
 */
public final class PageTransitionManager {

    private static final PageTransitionManager INSTANCE = new PageTransitionManager();

    public static PageTransitionManager getInstance() {
        return INSTANCE;
    }

    public void startPage(Activity activity, boolean goBackEnabled, int flags, boolean animation, int transitionType) {
    }

    public void replacePage(Activity activity, boolean goBackEnabled, int flags, boolean animation, int transitionType) {
    }

    public void cancelTransition() {
    }

    /** Drops the pending page transitions. */
    public void clear() {
    }
}
