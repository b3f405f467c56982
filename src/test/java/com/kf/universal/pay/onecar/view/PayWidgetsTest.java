/*
 * Hosts two pay views on a bare Robolectric activity and checks their child views by id after each
 * setter call or click. UniversalTotalFeeView gets a blank total and then a real total with a
 * description. PayGuideSignBubbleView gets its content and a close callback whose calls are
 * counted.
 */
package com.kf.universal.pay.onecar.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.PayGuideSignBubbleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay widgets on a screen: the total fee and the sign-up bubble with its arrow and close. */
@RunWith(RobolectricTestRunner.class)
public class PayWidgetsTest {

    @Test
    public void totalFeeShowsOnlyWithATotalAndTheBubbleClosesOnce() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalTotalFeeView fee = new UniversalTotalFeeView(screen);
        // A whitespace-only total counts as no total, so the amount view must stay GONE.
        fee.setData(" ", "desc");
        assertEquals(View.GONE, fee.findViewById(R.id.tv_total_fee_third).getVisibility());
        // Setting data again on the same view must switch the amount back on and also show the
        // unit and the description.
        fee.setData("38.5", "含优惠");
        assertEquals("38.5", ((TextView) fee.findViewById(R.id.tv_total_fee_third)).getText().toString());
        assertEquals(View.VISIBLE, fee.findViewById(R.id.tv_total_fee_unit).getVisibility());
        assertEquals("含优惠", ((TextView) fee.findViewById(R.id.tv_total_fee_third_desc)).getText().toString());

        PayGuideSignBubbleView bubble = new PayGuideSignBubbleView(screen);
        // A one-element array lets the lambda change the count, because a Java lambda can only
        // capture effectively final locals.
        int[] closed = {0};
        // The callback is a Kotlin function type, so the Java lambda must return
        // kotlin.Unit.INSTANCE. With false as the second argument, the asserts below expect the up
        // arrow and no down arrow.
        bubble.setContent("开通免密支付", false, () -> {
            closed[0]++;
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.sign_tips_indicator_up).getVisibility());
        assertEquals(View.GONE, bubble.findViewById(R.id.sign_tips_indicator_down).getVisibility());
        // Two clicks must still leave the count at 1, so a second close must not reach the
        // callback again.
        bubble.findViewById(R.id.sign_tips_close).performClick();
        bubble.findViewById(R.id.sign_tips_close).performClick();
        assertEquals(1, closed[0]);
    }
}
