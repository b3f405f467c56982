/*
 * Builds a HomeTitleView on a plain Activity and checks its two buttons against the click guard. A
 * person-center tap opens DriverActivity and is logged for tracking, a message-center tap 50 ms
 * later is dropped and leaves the dot showing, and one made after letClicksAge() opens
 * MsgBoxActivity and hides the dot.
 */
package com.peltelin.driver.home.component.mainview.widgets.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.didi.sdk.tools.utils.ClickGuard;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.util.TrackingUtilsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTitleViewTest {

    /**
     * A plain Activity is enough as the view's context; the activities the view starts are
     * recorded on its shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void letClicksAge() throws Exception {
        // Runs before each test, so a click recorded earlier cannot drop this test's first click.
        ClickGuard.letClicksAge();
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
        // 50 ms is well inside the one-second window, so the next click counts as too fast.
        Thread.sleep(50);
        title.findViewById(R.id.msgCenterBtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, title.findViewById(R.id.msgTipsDotView).getVisibility());

        // The returned log is also the failure message, so a wrong page parameter shows the logged
        // text.
        String log = TrackingUtilsTest.omegaLogWith("hh_home_personal_ck");
        assertTrue(log, log.contains("event hh_home_personal_ck") && log.contains("page=home"));

        // Clears the guard again, so the next click is accepted without waiting out the window.
        ClickGuard.letClicksAge();
        title.findViewById(R.id.msgCenterBtn).performClick();
        assertEquals(MsgBoxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, title.findViewById(R.id.msgTipsDotView).getVisibility());
    }
}
