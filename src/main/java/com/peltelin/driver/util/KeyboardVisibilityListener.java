/*
 * Detects keyboard open and close by comparing the window's visible frame height on each global
 * layout with a height kept in the static KeyboardUtils.lastVisibleHeight, which is shared by all
 * listeners. Changes are reported to the supplied listener.
 */
package com.peltelin.driver.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;

    final KeyboardUtils.OnKeyboardListener listener;

    KeyboardVisibilityListener(View view, KeyboardUtils.OnKeyboardListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.view.getWindowVisibleDisplayFrame(r);
        int h = r.height();
        // The first layout only records a baseline and fires no callback; an unchanged height also
        // fires nothing.
        if (KeyboardUtils.lastVisibleHeight == 0) {
            KeyboardUtils.lastVisibleHeight = h;
        } else if (KeyboardUtils.lastVisibleHeight == h) {
        } else {
            // A shrink of more than 100px in the visible frame means the keyboard opened
            if (KeyboardUtils.lastVisibleHeight - h > 100) {
                this.listener.onKeyboardShown();
                KeyboardUtils.lastVisibleHeight = h;
                return;
            }
            // Any other change counts as hidden, including growth and small shrinks. From 1800, a
            // frame of 1000 reports shown, 1750 reports hidden, and 1800 after 1000 reports
            // hidden; the baseline moves each time.
            this.listener.onKeyboardHidden();
            KeyboardUtils.lastVisibleHeight = h;
        }
    }
}
