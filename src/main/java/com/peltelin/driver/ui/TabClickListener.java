/*
 * Handles a tap on one tab of a PagerSlidingTabStrip. Tapping another tab unstyles the current tab
 * and pages to the tapped one smoothly; tapping the current tab only notifies the reselect
 * listener.
 */
package com.peltelin.driver.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final int position;
    final PagerSlidingTabStrip tabStrip;

    TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    public void onClick(View v) {
        if (this.tabStrip.viewPager.getCurrentItem() != this.position) {
            // The old tab is read before setCurrentItem, because afterwards the pager reports the
            // new index.
            View oldTab = this.tabStrip.tabsContainer.getChildAt(this.tabStrip.viewPager.getCurrentItem());
            this.tabStrip.setTabUnselected(oldTab, this.tabStrip.viewPager.getCurrentItem());
            this.tabStrip.viewPager.setCurrentItem(this.position, true);
        } else if (this.tabStrip.tabReselectedListener != null) {
            this.tabStrip.tabReselectedListener.onTabReselected(this.position);
        }
    }
}
