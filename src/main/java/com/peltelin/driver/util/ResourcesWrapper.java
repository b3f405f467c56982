/*
 * Sets the font scale of a Resources object to 1 in place and returns the same object, so sp sizes
 * ignore the user's text-size setting.
 */
package com.peltelin.driver.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text at its designed size: the system font scale is reset to 1.
 */
public final class ResourcesWrapper {

    private ResourcesWrapper() {
    }

    @SuppressWarnings("deprecation")
    public static Resources wrap(Resources resources) {
        if (resources == null) {
            return null;
        }
        Configuration config = resources.getConfiguration();
        // Only a differing scale is rewritten, such as 1.3 becoming 1. The live Configuration is
        // copied, and the copy is what gets edited.
        if (config.fontScale != 1f) {
            Configuration fixed = new Configuration(config);
            fixed.fontScale = 1f;
            resources.updateConfiguration(fixed, resources.getDisplayMetrics());
        }
        return resources;
    }
}
