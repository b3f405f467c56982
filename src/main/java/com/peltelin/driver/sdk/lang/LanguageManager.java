/*
 * Singleton that reports the app's display locale. It reads the first entry of the app context's
 * configured locales, and falls back to Locale.getDefault when there is no context or the list is
 * empty.
 */
package com.peltelin.driver.sdk.lang;

import android.content.Context;
import android.content.res.Configuration;

import com.didi.sdk.business.api.ContextProviderService;

import java.util.Locale;

/**
 * The language the app shows: the first locale of the app's configuration, or the device's
 * default before the app context is known.
 */
public final class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    /** The current locale. */
    public Locale getLocale() {
        Context context = ContextProviderService.getInstance().getAppContext();
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            // An empty locale list falls through to the device default below.
            if (!config.getLocales().isEmpty()) {
                return config.getLocales().get(0);
            }
        }
        return Locale.getDefault();
    }

    /** The current language as a BCP 47 tag, e.g. "zh-CN". */
    public String getLanguage() {
        // toLanguageTag joins the parts with hyphens, unlike Locale.toString, which uses
        // underscores.
        return getLocale().toLanguageTag();
    }
}
