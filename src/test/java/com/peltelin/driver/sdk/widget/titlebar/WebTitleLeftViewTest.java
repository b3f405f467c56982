/*
 * Builds a WebTitleLeftView on a live activity, sets listeners for its back and close buttons and
 * clicks both by view id. Each listener must record one tap, in order. Passing null to
 * setBackListener after a listener is set leaves the earlier listener in place.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The left part of the web title bar: back and close taps reach their listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTitleLeftViewTest {

    @Test
    public void backAndCloseTapsReachTheirListenersAndNullKeepsTheOld() {
        WebTitleLeftView view = new WebTitleLeftView(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> taps = new ArrayList<>();
        view.setBackListener(v -> taps.add("back"));
        view.setCloseListener(v -> taps.add("close"));
        // This null must not clear the back listener; if it did, the recorded taps would lack
        // "back".
        view.setBackListener(null);

        view.findViewById(R.id.titlebar_left_back).performClick();
        view.findViewById(R.id.close_btn).performClick();

        assertEquals(List.of("back", "close"), taps);
    }
}
