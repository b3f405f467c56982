/*
 * Lazily created singleton that stores whether the privacy prompt has been handled in the
 * "privacy_permis" shared preferences. isPrivacySettled combines the application's
 * isPrivacyRequired flag, that handled flag and the presence of a driver id in the separate
 * "imconfig" preferences. A stored driver id therefore settles privacy even if the prompt was
 * never handled.
 */
package com.peltelin.driver.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;

public final class PrivacySettings {
    private static final String IM_CONFIG_PREFS_NAME = "imconfig";
    private static PrivacySettings instance = null;
    private static final String PRIVACY_PREFS_NAME = "privacy_permis";
    SharedPreferences prefs = null;

    private PrivacySettings() {
        // Preferences come from the application object, so the singleton needs no Context argument
        // and is tied to no activity.
        this.prefs = DriverApplication.getInstance().getSharedPreferences(PRIVACY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create only one instance and one preferences handle.
     */
    public static synchronized PrivacySettings getInstance() {
        if (instance == null) {
            instance = new PrivacySettings();
        }
        return instance;
    }

    @SuppressLint({"ApplySharedPref"})
    public void setPrivacyHandled(boolean value) {
        // commit writes synchronously, so the flag is on disk before the method returns; the lint
        // suppression covers that choice over apply.
        this.prefs.edit().putBoolean("privacy_permis_handled", value).commit();
    }

    public boolean isPrivacyHandled() {
        return this.prefs.getBoolean("privacy_permis_handled", false);
    }

    public boolean hasDriverId() {
        // Re-reads imconfig on each call; a missing key (null default) or an empty new_driver_id
        // both count as no driver id.
        return !StringUtils.isEmpty(DriverApplication.getInstance().getSharedPreferences(IM_CONFIG_PREFS_NAME, Context.MODE_PRIVATE).getString("new_driver_id", null));
    }

    // True unless privacy consent is required and neither handled nor backed by a stored driver id.
    public boolean isPrivacySettled() {
        if (DriverApplication.getInstance().isPrivacyRequired()) {
            // Goes through getInstance rather than this, which is the same object once the
            // singleton exists.
            if (getInstance().isPrivacyHandled() || getInstance().hasDriverId()) {
                return true;
            }
            return false;
        }
        return true;
    }
}
