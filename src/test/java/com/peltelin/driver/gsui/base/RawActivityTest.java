/*
 * Drives InputScreen, a RawActivity with one 200 by 100 EditText, through its lifecycle. While the
 * screen is shown it must be BaseRawActivity's top and current activity. A touch inside the
 * focused field must keep the soft keyboard, and a touch outside it must hide the keyboard. After
 * a background round trip the screen must still be current, and once destroyed it must no longer
 * be the top.
 */
package com.peltelin.driver.gsui.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.peltelin.driver.sdk.BaseRawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class RawActivityTest {

    /** A screen built on RawActivity: one input field in the wrapped content. */
    public static class InputScreen extends RawActivity {
        /**
         * Package-private so the test can focus the field and read its window position.
         */
        EditText input;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            input = new EditText(this);
            // The field is 200 by 100 pixels. The test touches 10 pixels in from its top-left
            // corner, which lands inside, and 300 pixels down, which is past its 100-pixel height
            // and lands outside.
            content.addView(input, new FrameLayout.LayoutParams(200, 100));
            setContentView(content);
        }
    }

    @Test
    public void screenJoinsTheStackHidesKeyboardOnOutsideTouchAndLeavesOnDestroy() {
        ActivityController<InputScreen> controller = Robolectric.buildActivity(InputScreen.class).setup();
        InputScreen screen = controller.get();
        assertSame(screen, BaseRawActivity.getTopActivity());
        assertSame(screen, BaseRawActivity.getCurrentActivity());

        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager shadowImm = shadowOf(imm);
        screen.input.requestFocus();
        // Robolectric reports the focused view to getCurrentFocus() only when told.
        shadowOf(screen).setCurrentFocus(screen.input);
        // Making the keyboard visible first gives the outside touch something to hide.
        imm.showSoftInput(screen.input, 0);
        assertTrue(shadowImm.isSoftInputVisible());

        int[] at = new int[2];
        screen.input.getLocationInWindow(at);
        // Both events are single ACTION_DOWN events sharing one timestamp; no ACTION_UP follows,
        // so only the down handling is tested.
        long now = SystemClock.uptimeMillis();
        // A touch inside the field keeps the keyboard.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        assertTrue(shadowImm.isSoftInputVisible());
        // A touch below it hides the keyboard.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 300, 0));
        assertFalse(shadowImm.isSoftInputVisible());

        // Back from the background, the status refresh runs for an unregistered screen.
        controller.pause().stop().restart().start().resume();
        assertSame(screen, BaseRawActivity.getCurrentActivity());

        controller.pause().stop().destroy();
        // After destroy, the top is no longer this screen, whether it becomes null or another
        // activity.
        assertNotSame(screen, BaseRawActivity.getTopActivity());
    }
}
