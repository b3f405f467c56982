/*
 * Starts PrivacyWebActivity on top of the LauncherActivity given at construction when the privacy
 * dialog's link is clicked, without finishing the launcher.
 */
package com.peltelin.driver.sdk;

import android.content.Intent;

import com.peltelin.driver.privacy.PrivacyWebActivity;
import com.peltelin.driver.ui.PrivacyCallback;

class PrivacyLinkCallback implements PrivacyCallback {
    final LauncherActivity activity;

    PrivacyLinkCallback(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void onLinkClick() {
        LauncherActivity launcherActivity = this.activity;
        launcherActivity.startActivity(new Intent(launcherActivity, PrivacyWebActivity.class));
    }
}
