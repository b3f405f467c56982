/*
 * Package-private listener; KeyboardUtils.hideSoftInput runs on every touch event, whether down,
 * move or up.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the soft keyboard when the view is touched; the touch itself is not consumed.
 */
final class HideKeyboardTouchListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideSoftInput(v);
        // Returning false lets the view still handle clicks and focus.
        return false;
    }
}
