/*
 * Starts DriverMsgDetailActivity as the app does, through Companion.actionStart. The test takes
 * the intent the shadow application recorded and builds the activity from it. Title, message and
 * time must show in their views, and the back button finishes the page. A second test starts the
 * page with no extras to check the title fallback. Each test destroys its controller.
 */
package com.peltelin.driver.gsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.DateFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DriverMsgDetailActivityTest {

    @Test
    public void detailScreenShowsTheMessageItWasStartedWithAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Started from the Application rather than an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK, which is checked below.
        DriverMsgDetailActivity.Companion.actionStart(app, "Fare change", "New fares from Monday", 1700000000);
        // The shadow records the started intent instead of launching it, and the test builds the
        // activity itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityController<DriverMsgDetailActivity> controller = Robolectric.buildActivity(DriverMsgDetailActivity.class, started).setup();
        DriverMsgDetailActivity screen = controller.get();
        assertEquals("Fare change", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("New fares from Monday", ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString());
        // The time is passed in seconds and shown as milliseconds, e.g. 1700000000 becomes
        // 1700000000000. The expected text uses the same DateFormatUtil call and pattern, so the
        // check does not depend on the machine's time zone.
        assertEquals(DateFormatUtil.formatDate(1700000000L * 1000L, "MM月dd日 HH:mm"),
                ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());
        // The title bar shows a fixed resource string, whatever the message says.
        assertEquals(screen.getString(R.string.msg_detail_activity_title),
                ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());

        screen.findViewById(R.id.titlebar_left_back).performClick();
        assertTrue(screen.isFinishing());
        // Destroyed so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void missingTitleFallsBackToSystemMessage() {
        // An intent with no extras at all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverMsgDetailActivity.class);
        ActivityController<DriverMsgDetailActivity> controller = Robolectric.buildActivity(DriverMsgDetailActivity.class, intent).setup();
        DriverMsgDetailActivity screen = controller.get();
        // With no title given, the title view falls back to the system_msg string.
        assertEquals(screen.getString(R.string.system_msg),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        controller.pause().stop().destroy();
    }
}
