/*
 * Keyboard listener that hides the settlement page's bottom bar while the soft keyboard is shown
 * and brings it back after it hides.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill;

import android.view.View;

import com.peltelin.driver.util.KeyboardUtils;

class BottomViewKeyboardListener implements KeyboardUtils.OnKeyboardListener {

    final BillFragment fragment;

    BottomViewKeyboardListener(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown() {
        if (fragment.bottomView != null) {
            fragment.bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyboardHidden() {
        if (fragment.bottomView != null) {
            // Showing is posted to the bar's message queue instead of done at once, so it runs
            // after the current message is handled.
            fragment.bottomView.post(this::showBottomView);
        }
    }

    private void showBottomView() {
        fragment.bottomView.setVisibility(View.VISIBLE);
    }
}
