/*
 * Covers the settings pages. SettingsActivity.start opens the page, and its view is tracked. Its
 * entries open AboutActivity, EntranceActivity and NotificationSettingsActivity, and About's rule
 * entry opens HybridActivity with a title. The notification page shows NotificationManager's
 * enabled flag and refreshes it on restart. The entrance switch stays off once turned off. Clicks
 * are checked by the intent queued on the shadow. Each started page is built from that captured
 * intent so it sees the extras its caller set, and text() reads a TextView's shown text by id.
 */
package com.peltelin.driver.gsui.more.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.settings.NotificationSettingsActivity;
import com.peltelin.driver.util.TrackingUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test reads its own Robolectric application
     * here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings page opens by its start call and its view is tracked under its page name. */
    @Test
    public void settingsPageViewIsTracked() throws Exception {
        // start is given the application context, so the intent is recorded on the application's
        // shadow rather than on an activity's.
        SettingsActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // Built from the captured intent so the page receives exactly what start put in it.
        Robolectric.buildActivity(SettingsActivity.class, started).setup();
        String log = TrackingUtilsTest.omegaLogWith("hh_dri_pg_sw");
        assertTrue(log, log.contains("event hh_dri_pg_sw") && log.contains("page=settings"));
    }

    /** Its entries open the about page and the entrance page; the rule entry opens the rule page. */
    @Test
    public void entriesOpenTheirPages() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.track_settings_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        settings.findViewById(R.id.track_settings_entrance).performClick();
        assertEquals(EntranceActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Building the about page from the captured intent tests it as it is actually opened from
        // settings.
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        aboutPage.findViewById(R.id.track_about_serve_rule).performClick();
        Intent rule = shadowOf(aboutPage).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), rule.getComponent().getClassName());
        // The rule page is the generic hybrid page, titled through EXTRA_TITLE with the serve-rule
        // string.
        assertEquals(app.getString(R.string.settings_about_serve_rule), rule.getStringExtra(HybridActivity.EXTRA_TITLE));
        // The rule entry's parent holds only this one child.
        assertEquals(1, ((ViewGroup) aboutPage.findViewById(R.id.track_about_serve_rule).getParent()).getChildCount());
    }

    /**
     * The notification entry opens the notification settings page, which shows whether
     * notifications are on; a tap on its title asks for them in the system settings.
     */
    @Test
    public void notificationEntryOpensItsPageWithTheNotificationState() throws Exception {
        // Notifications are turned off before the page is built, so its first shown state must be
        // the "closed" text and the disallow tips.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.track_settings_notification).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(NotificationSettingsActivity.class.getName(), opened.getComponent().getClassName());
        // The page is declared in the manifest, so the system can start it.
        assertNotNull(app.getPackageManager().getActivityInfo(opened.getComponent(), 0));

        ActivityController<NotificationSettingsActivity> page =
                Robolectric.buildActivity(NotificationSettingsActivity.class, opened).setup();
        assertEquals(app.getString(R.string.closed_already), text(page.get(), R.id.statusView));
        assertEquals(app.getString(R.string.notification_disallow_tips), text(page.get(), R.id.descView));
        // The title tap opens the system's app notification settings by action, not by a
        // component.
        page.get().findViewById(R.id.titleView).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(page.get()).getNextStartedActivity().getAction());

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        // Stop and start without recreating the page; the status must change to "opened", so the
        // page reads the flag again when it becomes visible.
        page.pause().stop().start();
        assertEquals(app.getString(R.string.opened_already), text(page.get(), R.id.statusView));
    }

    /**
     * Casts the found view to TextView, so an id that is missing or not a TextView fails the test
     * with an exception.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Switching the entrance off shows it and is kept for the next visit. */
    @Test
    public void entranceTurnsOffAndStaysOff() {
        EntranceActivity page = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // The entrance starts on, which relies on no stored off value from an earlier test.
        assertTrue(EntranceActivity.isEntranceOn(app));
        page.findViewById(R.id.track_entrance_off).performClick();

        assertFalse(EntranceActivity.isEntranceOn(app));
        assertEquals(app.getString(R.string.track_entrance_off),
                ((TextView) page.findViewById(R.id.track_entrance_status)).getText().toString());
        // A second instance reads the stored off state and disables its off button.
        EntranceActivity again = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.track_entrance_off).isEnabled());
    }
}
