/*
 * Checks the sort-type dialog through a live test activity. The open helper shows the dialog with
 * three sort types and a listener that stores the picked item and its index in the fields chosen
 * and chosenIndex. It then presets a selection and drains the main looper so that work posted
 * while showing has run before the view is read. Each test clicks one button, drains the looper
 * again, and checks both what the listener recorded and that the fragment is no longer added.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderSortTypeDialogTest {

    /**
     * In each entry the first and last numbers equal its list position, so the value, the index
     * and the position asserted after a pick all agree.
     */
    private final List<OrderSelectorSortType> types = Arrays.asList(
            new OrderSelectorSortType(0, "综合排序", 0),
            new OrderSelectorSortType(1, "距离最近", 1),
            new OrderSelectorSortType(2, "价格最高", 2));

    private OrderSelectorSortType chosen;
    /**
     * Stays -1 until the listener runs; JUnit builds a fresh test object per method, so no pick
     * leaks between tests.
     */
    private int chosenIndex = -1;

    private OrderSortTypeDialog open(FragmentActivity activity, int selection) {
        OrderSortTypeDialog dialog = OrderSortTypeDialog.Companion.show(activity.getSupportFragmentManager(), types,
                (item, index) -> {
                    chosen = item;
                    chosenIndex = index;
                    return item;
                });
        // The selection is set after show returns; the idle that follows lets the dialog settle
        // before a test reads its views.
        dialog.setSelection(selection);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmHandsThePickedSortTypeToTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Presetting position 2 makes confirm report the third entry, "价格最高", with index 2.
        OrderSortTypeDialog dialog = open(activity, 2);

        assertEquals("请选择订单排序方式",
                ((TextView) dialog.requireView().findViewById(R.id.titleView)).getText().toString());
        dialog.requireView().findViewById(R.id.confirmBtn).performClick();
        // Idling again lets the dismissal complete, which isAdded then checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, chosen.getValue());
        assertEquals("价格最高", chosen.getName());
        assertEquals(2, chosenIndex);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelClosesWithoutChangingTheSortType() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Position 1 is preset only to show that a selection alone reports nothing.
        OrderSortTypeDialog dialog = open(activity, 1);

        dialog.requireView().findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // chosen still null proves the listener never ran on cancel.
        assertNull(chosen);
        assertFalse(dialog.isAdded());
    }
}
