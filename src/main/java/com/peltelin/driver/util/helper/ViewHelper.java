/*
 * Wraps one view, fixed when the helper is built, and offers two chores on it: a forced re-layout
 * and redraw, and a touch listener that lowers the view's alpha while it is pressed. A null view
 * turns both into no-ops.
 */
package com.peltelin.driver.util.helper;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small view chores: laying a view out again after its content changed, and dimming it while it
 * is pressed.
 */
public class ViewHelper {

    private static final float PRESSED_ALPHA = 0.7F;

    private final View view;

    public ViewHelper(View view) {
        this.view = view;
    }

    /** Lays the view out and draws it again. */
    public void refresh() {
        if (view != null) {
            // requestLayout re-measures the view when its size may have changed, and invalidate
            // redraws it when only its drawing changed. Both are requested, so either kind of
            // change shows.
            view.requestLayout();
            view.invalidate();
        }
    }

    /** Dims the view while a finger is on it; the touch still goes to the view. */
    @SuppressLint("ClickableViewAccessibility")
    public void enableTouchFeedback(boolean enable) {
        if (view == null) {
            return;
        }
        if (!enable) {
            // Setting null removes any touch listener on the view, including one set by other
            // code.
            view.setOnTouchListener(null);
            return;
        }
        // The listener returns false so the view's own touch handling, clicks included, still
        // runs. ACTION_CANCEL also restores full alpha, so the view does not stay at 0.7 when a
        // parent takes the gesture.
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(PRESSED_ALPHA);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1F);
            }
            return false;
        });
    }
}
