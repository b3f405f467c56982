/*
 * startAmountAnim resets the three package-visible amount fields and posts message 1 to
 * animHandler, which is built with this view and drives the ticks.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows an amount that counts up to its target: one tick every 20 ms, in
 * {@link #STEP_COUNT} steps, and ends on the exact target.
 */
public class AmountTextView extends TextView {

    /** Ticks of one count-up (50 x 20 ms = 1 s). */
    private static final int STEP_COUNT = 50;

    final AmountAnimHandler animHandler = new AmountAnimHandler(this);
    float currentAmount;
    float targetAmount;
    float amountStep;

    public AmountTextView(Context context) {
        super(context);
    }

    public AmountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts up from zero to the amount; a count-up still running is replaced.
     */
    public void startAmountAnim(float amount) {
        // Dropping any queued tick first keeps two count-ups from running at once on the same
        // fields.
        animHandler.removeMessages(1);
        targetAmount = amount;
        currentAmount = 0f;
        // The increment of each tick: 25.00 over 50 steps gives 0.5, and an amount of zero gives a
        // step of zero.
        amountStep = amount / STEP_COUNT;
        animHandler.sendEmptyMessage(1);
    }

    /**
     * Shows the amount with two decimals.
     */
    public void setAmount(float amount) {
        // Locale.US fixes the decimal point, so 3.5 shows as "3.50" even where the device's locale
        // uses a comma.
        setText(String.format(Locale.US, "%.2f", amount));
    }
}
