/*
 * Feeds KeyboardVisibilityListener a run of window heights and checks which keyboard events it
 * reports. WindowView overrides getWindowVisibleDisplayFrame, so each onGlobalLayout call reads
 * the height the test last set. KeyboardUtils.lastVisibleHeight is shared static state, so it is
 * zeroed before and after the run.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardVisibilityListenerTest {

    /** A window whose visible height the test sets. */
    static class WindowView extends View {
        int visibleHeight;

        WindowView(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            // The width is fixed at 1080, so only the bottom edge, and with it the visible height,
            // changes.
            outRect.set(0, 0, 1080, visibleHeight);
        }
    }

    @Test
    public void aShrinkOfMoreThan100pxIsTheKeyboardShowingAndAGrowthIsItHiding() {
        KeyboardUtils.lastVisibleHeight = 0;
        List<String> events = new ArrayList<>();
        WindowView window = new WindowView(RuntimeEnvironment.getApplication());
        KeyboardVisibilityListener listener = new KeyboardVisibilityListener(window, new KeyboardUtils.OnKeyboardListener() {
            @Override
            public void onKeyboardShown() {
                events.add("shown");
            }

            @Override
            public void onKeyboardHidden() {
                events.add("hidden");
            }
        });

        // The drop from 1920 to 1100 is 820 px, well over 100. The expected list holds one shown
        // and two hidden events, so the 70 px drop from 1920 to 1850 does not count as the
        // keyboard showing.
        int[] heights = {1920, 1920, 1100, 1100, 1920, 1850};
        for (int h : heights) {
            window.visibleHeight = h;
            // Each call stands for one layout pass and reads the height set just before it.
            listener.onGlobalLayout();
        }
        // 1920 is the baseline, 1100 the keyboard, 1920 its hiding; a 70px shrink is no keyboard.
        assertEquals("[shown, hidden, hidden]", events.toString());
        // The field is reset again so the last height from this run cannot carry into later tests
        // through the static field.
        KeyboardUtils.lastVisibleHeight = 0;
    }
}
