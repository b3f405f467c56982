/*
 * Passes the slider's full-slide event to the bar view's stored listener, with a null view, and
 * does nothing when no listener is set.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.view;

import com.peltelin.driver.ui.slide.listener.SlideFullCallback;

class SliderViewListener implements SlideFullCallback {

    final BottomBarView view;

    SliderViewListener(BottomBarView view) {
        this.view = view;
    }

    @Override
    public void onSlideFull() {
        if (view.slideFullListener != null) {
            view.slideFullListener.onClick(null);
        }
    }
}
