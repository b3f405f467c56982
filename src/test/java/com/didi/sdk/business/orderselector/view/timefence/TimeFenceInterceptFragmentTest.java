/*
 * Checks TimeFenceInterceptFragment, which shows why the selector is closed and waits for its end
 * time. The page is added with navigation arguments built from an OrderSelectorDisableInfo, and
 * the test advances the main looper to see whether it removes itself. With a closed status and a
 * future end time, it must show the title and the two advantages, then leave once that time
 * passes. With an open status, or an end time already past, the page stays, and back then finishes
 * the activity.
 */
package com.didi.sdk.business.orderselector.view.timefence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.constants.OpenStatus;
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimeFenceInterceptFragmentTest {

    /**
     * endTime is in seconds, so callers divide currentTimeMillis by 1000.
     */
    private static OrderSelectorDisableInfo info(int status, long endTime) {
        OrderSelectorDisableInfo info = new OrderSelectorDisableInfo();
        info.setStatus(status);
        OrderSelectorDisableInfo.HeaderInfo header = new OrderSelectorDisableInfo.HeaderInfo();
        header.setTitle("选单暂未开放");
        header.setEndTime(endTime);
        info.setHeaderInfo(header);
        OrderSelectorDisableInfo.AdvantageInfo advantages = new OrderSelectorDisableInfo.AdvantageInfo();
        OrderSelectorDisableInfo.AdvantageInfo.Item a = new OrderSelectorDisableInfo.AdvantageInfo.Item();
        a.setTitle("自由选单");
        OrderSelectorDisableInfo.AdvantageInfo.Item b = new OrderSelectorDisableInfo.AdvantageInfo.Item();
        b.setTitle("顺路优先");
        advantages.setItems(Arrays.asList(a, b));
        info.setAdvantageInfo(advantages);
        return info;
    }

    private static TimeFenceInterceptFragment open(FragmentActivity activity, OrderSelectorDisableInfo info) {
        TimeFenceInterceptFragment page = new TimeFenceInterceptFragment();
        page.setArguments(new TimeFenceInterceptFragmentArgs.Builder(info).build().toBundle());
        // commitNow adds the page at once, and the half second of idling lets its posted work run
        // before the checks.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page;
    }

    @Test
    public void closedSelectorShowsTheInfoAndLeavesWhenItOpensAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The end time is two seconds ahead, and the four seconds of idling below go past it.
        long inTwoSeconds = System.currentTimeMillis() / 1000 + 2;

        TimeFenceInterceptFragment page = open(activity, info(OpenStatus.CLOSED.getCode(), inTwoSeconds));

        View root = page.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.contentView).getVisibility());
        assertEquals("选单暂未开放", ((TextView) root.findViewById(R.id.timeFenceTitle)).getText().toString());
        assertEquals(2, ((ListView) root.findViewById(R.id.advantageList)).getAdapter().getCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(page.isAdded());
    }

    @Test
    public void openSelectorOrPastEndTimeKeepsThePageAndBackFinishesTheSelector() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two pages are added at once: one open with a future end time, and one closed with an end
        // time a minute past. The test expects neither to leave while the clock runs on.
        TimeFenceInterceptFragment page = open(activity, info(OpenStatus.OPEN.getCode(), System.currentTimeMillis() / 1000 + 2));
        TimeFenceInterceptFragment past = open(activity, info(OpenStatus.CLOSED.getCode(), System.currentTimeMillis() / 1000 - 60));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(page.isAdded());
        assertTrue(past.isAdded());

        // Back on the activity must finish the activity itself, not only pop the page.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
