/*
 * Calls the page-change methods of a HybridActivity and reads what Robolectric records as started.
 * openHomePage posts the start of MainActivity with a delay on the main looper, and
 * cancelPendingTransition removes that post. replacePage starts the main page and finishes the
 * page it was called on.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.sdk.BaseRawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PageTransitionManagerTest {

    @Test
    public void openHomePageOpensTheMainPageAfterTheTransitionTime() {
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class).setup().get();

        page.openHomePage();
        // Nothing starts at once, because the start waits on the main looper.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Fifty milliseconds of looper time are enough for the posted start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The read defaults to true, so passing shows params_go_back is present and false.
        assertFalse(main.getBooleanExtra("params_go_back", true));
        // Unlike replacePage, openHomePage leaves the calling page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aCancelledTransitionOpensNothing() {
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class).setup().get();

        page.openHomePage();
        // Cancelling before the delay passes leaves the idle below nothing to start.
        page.cancelPendingTransition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void replacePageClosesThePageItStartsFrom() {
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class).setup().get();

        // With these arguments the started intent carries params_go_back true and
        // FLAG_ACTIVITY_CLEAR_TOP, and the calling page is finishing.
        page.replacePage(true, BaseRawActivity.MODE_CLEAR_TOP, false, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = shadowOf(page).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("params_go_back", false));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }
}
