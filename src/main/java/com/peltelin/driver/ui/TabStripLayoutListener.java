/*
 * One-shot layout listener that finishes PagerSlidingTabStrip setup once sizes are known. It
 * unregisters itself on the first call; then, only when expand is set, it applies side padding and
 * a default scroll offset, and selects the pager's current tab.
 */
package com.peltelin.driver.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip tabStrip;

    TabStripLayoutListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    public void onGlobalLayout() {
        View tab = this.tabStrip.tabsContainer.getChildAt(0);
        // removeOnGlobalLayoutListener exists from API 16, and older versions use the deprecated
        // name. Removing the listener first keeps the relayout from setPadding from calling this
        // again.
        boolean compat = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
        if (compat) {
            removeLayoutListenerCompat();
        } else {
            removeLayoutListener();
        }
        if (this.tabStrip.expand) {
            if (this.tabStrip.centerFirst) {
                // With centerFirst, both sides are padded by half the strip width minus half the
                // first tab's width. For example, a 1080 wide strip and a 200 wide tab give 440,
                // which centres the first tab.
                int tabWidth = tab.getWidth();
                this.tabStrip.paddingLeft = this.tabStrip.paddingRight = (this.tabStrip.getWidth() / 2) - (tabWidth / 2);
            }
            PagerSlidingTabStrip pagerSlidingTabStrip = this.tabStrip;
            int paddingLeft = this.tabStrip.paddingLeft;
            int paddingTop = this.tabStrip.getPaddingTop();
            int paddingRight = this.tabStrip.paddingRight;
            pagerSlidingTabStrip.setPadding(paddingLeft, paddingTop, paddingRight, this.tabStrip.getPaddingBottom());
            // A zero offset gets a default of half the width minus the left padding, which is 100
            // in that example.
            if (this.tabStrip.scrollOffset == 0) {
                this.tabStrip.scrollOffset = (this.tabStrip.getWidth() / 2) - this.tabStrip.paddingLeft;
            }
            this.tabStrip.selectedPosition = this.tabStrip.viewPager.getCurrentItem();
            this.tabStrip.selectionOffset = 0.0f;
            this.tabStrip.scrollToChild(this.tabStrip.selectedPosition, 0);
            this.tabStrip.selectTab(this.tabStrip.selectedPosition);
        }
    }

    private void removeLayoutListenerCompat() {
        this.tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @TargetApi(16)
    private void removeLayoutListener() {
        this.tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
