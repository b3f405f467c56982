// PROVISIONAL: owned by svcb
package com.peltelin.driver.util;

import android.content.res.Resources;

/**
 * Wraps the app's resources.
 */
public final class ResourcesWrapper {

    private ResourcesWrapper() {
    }

    public static Resources wrap(Resources resources) {
        return resources;
    }
}
