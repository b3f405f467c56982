/*
 * Tests DialogHelper.showDialog in Robolectric. The first test shows a notice in a real
 * FragmentActivity and finds the resulting DialogFragment among the support fragments. It checks
 * the title and the single button's text, then clicks that button and expects the close callback
 * exactly once. The second test passes a null context and expects no callback to run.
 */
package com.peltelin.driver.gsui.audiorecorder.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.utils.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void noticeShowsOneIKnowButtonAndReportsTheClose() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        DialogHelper.showDialog(activity, "Recording stops when you go offline", "Recording", () -> results.add("closed"));
        // Drains the main looper so the fragment transaction that adds the dialog has committed
        // before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = null;
        // Keeps the last DialogFragment found; if none was added, dialog stays null and
        // requireView below fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        TextView button = dialog.requireView().findViewById(R.id.first_button);
        assertEquals(activity.getString(com.peltelin.driver.R.string.driver_sdk_i_know), button.getText().toString());
        assertEquals("Recording", ((TextView) dialog.requireView().findViewById(R.id.title)).getText().toString());

        // Called right before the click, since the count check below depends on the click reaching
        // the callback.
        ClickGuard.letClicksAge();
        button.performClick();
        // Drains the looper again so any work the click posted, including the close callback, has
        // run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void noContextShowsNothing() {
        List<String> results = new ArrayList<>();
        DialogHelper.showDialog(null, "content", "title", () -> results.add("closed"));
        // A null context makes showDialog do nothing: it neither throws nor calls the close
        // callback.
        assertEquals(0, results.size());
    }
}
