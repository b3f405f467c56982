package com.peltelin.driver.home.component.mainview.widgets.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.util.TrackingUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTitleViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The person-center button is tracked from the home page and opens the driver's page. */
    @Test
    public void personalCenterClickIsTrackedAndOpensDriverPage() throws Exception {
        HomeTitleView title = new HomeTitleView(activity);
        title.findViewById(R.id.personalCenterBtn).performClick();

        assertEquals(DriverActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String log = TrackingUtilsTest.omegaLogWith("hh_home_personal_ck");
        assertTrue(log, log.contains("event hh_home_personal_ck") && log.contains("page=home"));
    }

    /** A click inside a second of the last accepted one is dropped; a later message click opens the box and hides the dot. */
    @Test
    public void fastSecondClickIsDropped() throws Exception {
        HomeTitleView title = new HomeTitleView(activity);
        title.findViewById(R.id.personalCenterBtn).performClick();
        shadowOf(activity).getNextStartedActivity();
        title.findViewById(R.id.msgCenterBtn).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, title.findViewById(R.id.msgTipsDotView).getVisibility());

        Thread.sleep(1100);
        title.findViewById(R.id.msgCenterBtn).performClick();
        assertEquals(MsgBoxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, title.findViewById(R.id.msgTipsDotView).getVisibility());
    }
}
