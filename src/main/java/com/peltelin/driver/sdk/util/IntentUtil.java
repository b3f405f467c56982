/*
 * Builds the intent for the system's app details settings page of this package.
 */
package com.peltelin.driver.sdk.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didi.sdk.business.api.ContextProviderService;

/**
 * Intents to system pages.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /** The system's details page of this app (permissions, notifications, storage). */
    public static Intent getAppSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ContextProviderService.getInstance().getPackageName(), null));
        // NEW_TASK lets the intent start from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
