/*
 * Static helpers for the soft keyboard: hide or show it for a given view through the system
 * InputMethodManager, install a touch listener on a parent view, and attach one global-layout
 * listener to an activity's decor view that reports keyboard shown and hidden events. The layout
 * listener is kept in a single static field, so addKeyboardListener and removeKeyboardListener
 * must be paired, and only one activity can be watched at a time.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    static int lastVisibleHeight;

    /**
     * Non-null while a listener is attached; it is also the guard that turns repeat calls to
     * addKeyboardListener into no-ops.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private KeyboardUtils() {
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setTouchToHideKeyboard(View parentView) {
        if (parentView != null) {
            parentView.setOnTouchListener(new HideKeyboardTouchListener());
        }
    }

    public static void addKeyboardListener(Activity activity, OnKeyboardListener listener) {
        if (listener == null) {
            return;
        }
        // A second call before removeKeyboardListener is ignored, so the listener passed in that
        // call never receives events.
        if (globalLayoutListener == null) {
            View contentView = activity.getWindow().getDecorView();
            globalLayoutListener = new KeyboardVisibilityListener(contentView, listener);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public static void removeKeyboardListener(Activity activity) {
        if (globalLayoutListener == null) {
            return;
        }
        // Removal goes through the decor view of the activity passed here, so it has to be the
        // same activity that was given to addKeyboardListener.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
    }

    public interface OnKeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
