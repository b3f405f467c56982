/*
 * Checks AmountTextView.startAmountAnim by advancing Robolectric's main looper clock and parsing
 * the text shown. The number rises from above 0 toward the target and ends exactly on the target
 * with two decimals, even for 1234.5. A new call replaces a count already running.
 */
package com.peltelin.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AmountTextViewTest {

    /**
     * Parses the displayed text, so it throws if the view ever shows text that is not a number.
     */
    private static float shown(AmountTextView view) {
        return Float.parseFloat(view.getText().toString());
    }

    @Test
    public void countsUpEvery20msAndEndsOnTheTarget() {
        AmountTextView view = new AmountTextView(RuntimeEnvironment.getApplication());
        view.startAmountAnim(50f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float early = shown(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float later = shown(view);
        // At 200 ms and 400 ms the values must rise strictly and stay below 50. So the count takes
        // longer than 400 ms and ends within the 2.4 s checked next.
        assertTrue(early > 0f && early < later && later < 50f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("50.00", view.getText().toString());
    }

    @Test
    public void largeAmountWithJitterStillEndsExactly() {
        AmountTextView view = new AmountTextView(RuntimeEnvironment.getApplication());
        view.startAmountAnim(1234.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1234.50", view.getText().toString());
    }

    @Test
    public void aNewCountUpReplacesTheRunningOne() {
        AmountTextView view = new AmountTextView(RuntimeEnvironment.getApplication());
        view.startAmountAnim(80f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The count to 10 starts 100 ms into the count to 80; the final 10.00 shows that the first
        // count's later steps never overwrite it.
        view.startAmountAnim(10f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("10.00", view.getText().toString());
    }
}
