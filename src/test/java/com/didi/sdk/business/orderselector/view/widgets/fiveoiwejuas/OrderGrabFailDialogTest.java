/*
 * Builds a one-button DialogInfo, turns it into a dialog with OrderGrabFailDialog's companion
 * factory, and shows it through InterceptDialogFragment.showDialog. The test then moves the main
 * looper's clock forward in two steps: first it reads the button label in the middle of the
 * countdown, then it checks that the dialog has closed by itself.
 */
package com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogFragment;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderGrabFailDialogTest {

    @Test
    public void grabFailDialogCountsDownOnItsButtonAndClosesAfterSixSeconds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogInfo info = new DialogInfo.Builder()
                .setTitle("订单已被抢走")
                .setContent("请继续选择其他订单")
                .addButton(new DialogInfo.DialogButtonInfo.Builder().setText("继续选单").setType(2).build())
                .build();

        InterceptDialogFragment dialog = OrderGrabFailDialog.Companion.newInstance(info);
        dialog.showDialog(activity);
        // At 1.5 s the countdown is running, so the label is the button text, a line break, then
        // the remaining-seconds line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(dialog.isAdded());
        TextView button = dialog.requireView().findViewById(R.id.first_button);
        String text = button.getText().toString();
        // The label is passed as the failure message so a mismatch shows the actual text.
        assertTrue(text, text.startsWith("继续选单\n"));
        assertTrue(text, text.contains("秒后自动关闭"));

        // Another 6 s brings the clock to 7.5 s, past the six-second close, so the fragment must
        // have left its activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(dialog.isAdded());
    }
}
