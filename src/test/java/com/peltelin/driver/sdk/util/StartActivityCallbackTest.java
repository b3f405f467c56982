/*
 * Checks that StartActivityCallback, built on the application, opens this app's details page in
 * the system settings when its onClick is called.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityCallbackTest {

    @Test
    public void theDialogButtonOpensThisAppsSettingsPage() {
        Application app = RuntimeEnvironment.getApplication();
        new StartActivityCallback(app).onClick(2, 0, "open_settings");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data is "package:" followed by this app's package name, which makes the settings
        // page open for this app and not another.
        assertEquals("package:" + app.getPackageName(), started.getDataString());
    }
}
