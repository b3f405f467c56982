/*
 * Opens the mode settings screen with an implicit Intent limited to this app's package. It also
 * keeps a flag that the screen itself sets while it is visible, which others read to learn whether
 * the screen is in front.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

/**
 * The listening mode settings screen: opens it (the screen of the app that answers
 * {@link #ACTION_MODE_SETTINGS}) and knows whether it is in front (broadcast orders wait meanwhile).
 */
public final class ModeSettingsService {

    /** The action the mode settings screen answers. */
    public static final String ACTION_MODE_SETTINGS = "com.peltelin.driver.action.MODE_SETTINGS";

    private static final ModeSettingsService INSTANCE = new ModeSettingsService();

    /**
     * The flag is volatile, so a write made by the screen on one thread is seen by readers on any
     * other thread.
     */
    private volatile boolean settingPageShowing;

    public static ModeSettingsService getInstance() {
        return INSTANCE;
    }

    /** True while the mode settings screen is shown. */
    public boolean isSettingPageShowing() {
        return settingPageShowing;
    }

    /** The screen tells when it starts and stops showing. */
    public void setSettingPageShowing(boolean showing) {
        settingPageShowing = showing;
    }

    /** Opens the screen; without one in the app nothing opens and the log says so. */
    public void openSettings() {
        Context context = ContextProviderService.getInstance().getContext();
        if (context == null) {
            return;
        }
        // setPackage limits the match to this app's activities, so another app answering the same
        // action is never opened.
        Intent intent = new Intent(ACTION_MODE_SETTINGS).setPackage(context.getPackageName());
        // resolveActivity returns null when no activity matches. Checking it first avoids the
        // ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ApiLogger.getInstance().info("ModeSettingsService", "no mode settings screen answers " + ACTION_MODE_SETTINGS);
            return;
        }
        // The context may not be an activity, and starting an activity from a non-activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
