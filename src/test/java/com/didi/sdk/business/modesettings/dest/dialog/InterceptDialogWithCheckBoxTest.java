/*
 * Checks InterceptDialogWithCheckBox, built from a DialogInfo by its companion's newInstance. Its
 * content view must show only when the info carries text. The page-init callback set after
 * creation must run each time the test shows a dialog, but not when the fragment manager rebuilds
 * the dialog after an activity recreate. The shared counter inits tallies callback runs across
 * every dialog a single test shows.
 */
package com.didi.sdk.business.modesettings.dest.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogFragment;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterceptDialogWithCheckBoxTest {

    /**
     * A one-slot array lets the lambdas increment a count; JUnit makes a new test instance per
     * test, so each test starts at zero.
     */
    private final int[] inits = new int[1];

    /**
     * Shows a dialog with a title and one button in a fresh activity; a null content leaves
     * setContent uncalled, which is the no-text case. The cast is needed because newInstance
     * returns the base InterceptDialogFragment type.
     */
    private InterceptDialogFragment show(String content) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogInfo.Builder builder = new DialogInfo.Builder().setTitle("设置目的地")
                .addButton(new DialogInfo.DialogButtonInfo.Builder().setText("知道了").setType(2).build());
        if (content != null) {
            builder.setContent(content);
        }
        InterceptDialogFragment dialog = InterceptDialogWithCheckBox.Companion.newInstance(builder.build());
        ((InterceptDialogWithCheckBox) dialog).setOnInterceptPageInitCallBack(() -> inits[0]++);
        dialog.showDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void contentShowsOnlyWhenThereIsTextAndThePageInitCallbackRuns() {
        InterceptDialogFragment withText = show("目的地距离较近");
        TextView content = withText.requireView().findViewById(R.id.content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(content.getText().toString().contains("目的地距离较近"));

        InterceptDialogFragment withoutText = show(null);
        assertEquals(View.GONE, withoutText.requireView().findViewById(R.id.content).getVisibility());
        // Two dialogs were shown with the callback set, so the callback ran twice.
        assertEquals(2, inits[0]);
    }

    @Test
    public void aDialogTheSystemRecreatesShowsWithoutItsPageInitCallback() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        InterceptDialogFragment dialog = InterceptDialogWithCheckBox.Companion.newInstance(new DialogInfo.Builder()
                .setTitle("设置目的地").setContent("目的地距离较近")
                .addButton(new DialogInfo.DialogButtonInfo.Builder().setText("知道了").setType(2).build()).build());
        ((InterceptDialogWithCheckBox) dialog).setOnInterceptPageInitCallBack(() -> inits[0]++);
        dialog.showDialog(page.get());
        shadowOf(Looper.getMainLooper()).idle();

        // Recreate destroys the activity, and the fragment manager rebuilds the dialog from saved
        // state; the test expects the rebuilt dialog to carry no callback, so the count stays at
        // the single run from the first show.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The rebuilt dialog is found under the tag that showDialog used, and it must still show
        // its content.
        Fragment again = page.get().getSupportFragmentManager().findFragmentByTag("KfDialogFragment");
        assertTrue(again instanceof InterceptDialogWithCheckBox);
        assertEquals(View.VISIBLE, again.requireView().findViewById(R.id.content).getVisibility());
        assertEquals(1, inits[0]);
    }
}
