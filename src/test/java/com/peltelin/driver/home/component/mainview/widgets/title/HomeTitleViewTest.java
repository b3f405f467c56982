package com.peltelin.driver.home.component.mainview.widgets.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.util.TrackingUtilsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTitleViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The double-click guard is shared by the process and reads the real clock: clicks of other
     * tests must age past it before these, and these before the next test's.
     */
    @Before
    @After
    public void letClicksAge() throws Exception {
        Thread.sleep(1100);
    }

    /**
     * The person-center button is tracked from the home page and opens the driver's page; a
     * message click inside a second of it is dropped, a later one opens the box and hides the dot.
     */
    @Test
    public void personalCenterClickIsTrackedThenFastClicksAreDropped() throws Exception {
        HomeTitleView title = new HomeTitleView(activity);
        title.findViewById(R.id.personalCenterBtn).performClick();

        assertEquals(DriverActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(50);
        title.findViewById(R.id.msgCenterBtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, title.findViewById(R.id.msgTipsDotView).getVisibility());

        String log = TrackingUtilsTest.omegaLogWith("hh_home_personal_ck");
        assertTrue(log, log.contains("event hh_home_personal_ck") && log.contains("page=home"));

        Thread.sleep(1100);
        title.findViewById(R.id.msgCenterBtn).performClick();
        assertEquals(MsgBoxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, title.findViewById(R.id.msgTipsDotView).getVisibility());
    }
}
