/*
 * Forwards the bar view's slide-full event, delivered as a click, to the presenter's onSlideFull
 * handler.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar;

import android.view.View;

import com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter.BottomBarPresenter;

class BottomBarSlideListener implements View.OnClickListener {
    final BottomBarComponent component;
    final BottomBarPresenter presenter;
    BottomBarSlideListener(BottomBarComponent component, BottomBarPresenter presenter) {
        this.component = component;
        this.presenter = presenter;
    }
    /**
     * The clicked view is ignored, and only the presenter captured at bind time is notified.
     */
    public void onClick(View v) { presenter.onSlideFull(); }
}
