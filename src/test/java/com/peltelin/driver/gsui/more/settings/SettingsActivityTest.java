package com.peltelin.driver.gsui.more.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.util.TrackingUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings page opens by its start call and its view is tracked under its page name. */
    @Test
    public void settingsPageViewIsTracked() throws Exception {
        SettingsActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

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

        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        aboutPage.findViewById(R.id.track_about_serve_rule).performClick();
        Intent rule = shadowOf(aboutPage).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals(app.getString(R.string.settings_about_serve_rule), rule.getStringExtra(HybridActivity.EXTRA_TITLE));
    }

    /** Switching the entrance off shows it and is kept for the next visit. */
    @Test
    public void entranceTurnsOffAndStaysOff() {
        EntranceActivity page = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertTrue(EntranceActivity.isEntranceOn(app));
        page.findViewById(R.id.track_entrance_off).performClick();

        assertFalse(EntranceActivity.isEntranceOn(app));
        assertEquals(app.getString(R.string.track_entrance_off),
                ((TextView) page.findViewById(R.id.track_entrance_status)).getText().toString());
        EntranceActivity again = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.track_entrance_off).isEnabled());
    }
}
