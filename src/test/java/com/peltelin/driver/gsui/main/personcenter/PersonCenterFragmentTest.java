/*
 * Starts DriverActivity and checks through TrackingUtilsTest.omegaLogWith that a page-switch event
 * for the side page was logged. It then clicks the person center settings item. The test expects
 * SettingsActivity to be the next started activity and a sidebar click event with item_id=settings
 * to be logged.
 */
package com.peltelin.driver.gsui.main.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.util.TrackingUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    /** The driver page shows the person center as the side page; its settings item is tracked and opens settings. */
    @Test
    public void sidePageIsTrackedAndOpensSettings() throws Exception {
        DriverActivity page = Robolectric.buildActivity(DriverActivity.class).setup().get();
        // The log text is also passed as the assertion message, so a failing check prints what was
        // found.
        String log = TrackingUtilsTest.omegaLogWith("page=home_side_page");
        assertTrue(log, log.contains("event hh_dri_pg_sw") && log.contains("page=home_side_page"));

        page.findViewById(R.id.track_person_center_settings).performClick();
        // getNextStartedActivity returns the intent the click queued on the activity's shadow, so
        // no real navigation happens.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        log = TrackingUtilsTest.omegaLogWith("hh_sidebar_item_ck");
        assertTrue(log, log.contains("item_id=settings"));
    }
}
