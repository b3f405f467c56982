/*
 * Drives the DialogHelper singleton end to end. showDialog takes a DialogInfo and a click
 * listener, which the tests record as "type/scheme/key" strings. The back key, DialogCallback's
 * positive and negative split, and the refusal to show without a live activity are each checked
 * alone. The last test covers the loading dialog, closed both by hideLoading and by its own
 * timeout on the looper clock. Every show is followed by draining the main looper before views are
 * read.
 */
package com.didi.sdk.business.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.DialogServiceProvider.DialogCallback;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.DialogServiceProvider.LoadingDialog;
import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.utils.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogServiceProviderTest {

    /**
     * Each call builds a new started activity, so tests share no fragment manager.
     */
    private FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Type 1 "Stay" is added before type 2 "Go offline"; the tests rely on the screen swapping
     * that order and on type 2 being what the back key reports.
     */
    private static DialogInfo twoButtons() {
        return new DialogInfo.Builder()
                .setTitle("Go offline?")
                .setContent("You will get no orders")
                .addButton(new DialogInfo.DialogButtonInfo.Builder().setText("Stay").setType(1).build())
                .addButton(new DialogInfo.DialogButtonInfo.Builder().setText("Go offline").setType(2).build())
                .build();
    }

    @Test
    public void showsDialogAndReportsClickedButton() throws Exception {
        FragmentActivity activity = activity();
        List<String> clicks = new ArrayList<>();
        DialogFragment fragment = DialogHelper.getInstance().showDialog(activity, twoButtons(),
                (type, scheme, key) -> clicks.add(type + "/" + scheme + "/" + key));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(fragment);
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        View root = fragment.requireView();
        assertEquals("Go offline?", ((TextView) root.findViewById(R.id.title)).getText().toString());
        // the confirm button (type 2) is moved to the first slot
        TextView first = root.findViewById(R.id.first_button);
        TextView second = root.findViewById(R.id.second_button);
        assertEquals("Go offline", first.getText().toString());
        assertEquals("Stay", second.getText().toString());

        // The only test that clicks a view calls ClickGuard.letClicksAge first, and expects the
        // click to reach the listener exactly once.
        ClickGuard.letClicksAge();
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        // Type 2, scheme 0 and key null, since the buttons were built with neither scheme nor key.
        assertEquals("2/0/null", clicks.get(0));
        // A button click also closes the dialog, not only reports it.
        assertFalse(fragment.isAdded());
    }

    @Test
    public void backKeyClosesACancelableDialogAsItsSecondButton() {
        DialogInfo info = twoButtons();
        // The cancelable flag is set on the info before showing; this test expects the back key to
        // close the dialog then.
        info.cancelable = true;
        List<String> clicks = new ArrayList<>();
        DialogFragment fragment = DialogHelper.getInstance().showDialog(activity(), info,
                (type, scheme, key) -> clicks.add(type + "/" + scheme + "/" + key));
        shadowOf(Looper.getMainLooper()).idle();

        // A single ACTION_DOWN of the back key is enough for the close and the report.
        fragment.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // The back key is reported as the second listed button, type 2 "Go offline", with the same
        // scheme and key defaults as a click.
        assertEquals("[2/0/null]", clicks.toString());
        assertFalse(fragment.isAdded());
    }

    @Test
    public void dialogCallbackSplitsConfirmFromOtherButtons() {
        List<String> results = new ArrayList<>();
        DialogCallback<Object> callback = new DialogCallback<Object>() {
            @Override
            public void onPositive(String tag, Object data, String from) {
                results.add("positive " + tag);
            }

            @Override
            public void onNegative(String tag, Object data, String from) {
                results.add("negative " + tag);
            }
        };
        // Type 2 goes to onPositive and every other type, here 1 and 3, to onNegative; the third
        // argument arrives as the tag, giving "positive a, negative b, negative c".
        callback.onClick(2, 0, "a");
        callback.onClick(1, 0, "b");
        callback.onClick(3, 0, "c");
        assertEquals("[positive a, negative b, negative c]", results.toString());
    }

    @Test
    public void noDialogWithoutLiveActivity() {
        // Both a null activity and a finished one make showDialog return null instead of a
        // fragment.
        assertNull(DialogHelper.getInstance().showDialog(null, twoButtons()));
        FragmentActivity activity = activity();
        activity.finish();
        assertNull(DialogHelper.getInstance().showDialog(activity, twoButtons()));
    }

    @Test
    public void loadingDialogShowsHidesAndTimesOut() {
        FragmentActivity activity = activity();
        // With timeout 0 the first loading dialog stays open until hideLoading, which takes no
        // argument and closes the dialog the helper is showing.
        LoadingDialog loading = DialogHelper.getInstance().showLoadingDialog(activity, "Loading", false, 0, null);
        assertTrue(loading.isShowing());
        DialogHelper.getInstance().hideLoading();
        assertFalse(loading.isShowing());

        // With a 2000 ms timeout, moving the looper clock 2001 ms, 1 ms past the limit, closes it
        // without any hide call.
        loading = DialogHelper.getInstance().showLoadingDialog(activity, null, true, 2000L, null);
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        assertFalse(loading.isShowing());
    }
}
