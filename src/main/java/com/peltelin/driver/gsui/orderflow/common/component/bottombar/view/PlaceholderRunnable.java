/*
 * A Runnable that does nothing when run; it keeps the view it was built with.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.view;

class PlaceholderRunnable implements Runnable {

    final BottomBarView view;

    PlaceholderRunnable(BottomBarView view) {
        this.view = view;
    }

    @Override
    public void run() {
    }
}
