/*
 * Forwards a completed finish slide to the bill fragment, which then asks its presenter to pay.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill;

import com.peltelin.driver.ui.slider.callback.SliderListener;

class FinishSliderListener implements SliderListener {

    final BillFragment fragment;

    FinishSliderListener(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlideFinish() {
        fragment.onFinishSlide();
    }
}
