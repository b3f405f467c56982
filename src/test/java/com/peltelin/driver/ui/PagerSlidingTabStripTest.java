/*
 * Robolectric tests of the tab strip bound to a ViewPager. A three-page adapter feeds the pager,
 * and each tab is read from tabsContainer by its position. The tests check that tab clicks, page
 * changes and the first layout pass keep the selected tab in step with the pager's current item.
 * Every test binds the strip with setViewPager before reading any tab.
 */
package com.peltelin.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltelin.driver.gsui.msg.view.MsgListTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    /** Three plain pages titled A, B, C. */
    private static class TitledAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are made by offsetting from 'A', so position 2 gives 'A' + 2, which is 'C'.
            return String.valueOf((char) ('A' + position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The adapter must add the page to the container itself. isViewFromObject then matches
            // the returned object to that view by identity.
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The adapter is set before the pager is handed to the strip, so the strip sees three pages
     * when it is bound.
     */
    private static ViewPager pager(Application app) {
        ViewPager pager = new ViewPager(app);
        pager.setAdapter(new TitledAdapter());
        return pager;
    }

    @Test
    public void tabClickSelectsItsPageAndReselectIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pager = pager(app);
        // A MsgListTab is used where the strip type is declared, so these checks run against that
        // subclass's tabs.
        PagerSlidingTabStrip strip = new MsgListTab(app);
        strip.setViewPager(pager);
        List<Integer> reselected = new ArrayList<>();
        // The list collects each position passed to the reselect listener, so its contents show
        // both whether it fired and for which tab.
        strip.setOnTabReselectedListener(reselected::add);

        // The pager starts on item 0, so before any click the first tab is the selected one.
        assertTrue(strip.tabsContainer.getChildAt(0).isSelected());
        strip.tabsContainer.getChildAt(2).performClick();

        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.tabsContainer.getChildAt(2).isSelected());
        assertFalse(strip.tabsContainer.getChildAt(0).isSelected());
        // A click on a tab that was not selected moves the pager but does not count as a
        // reselection.
        assertTrue(reselected.isEmpty());

        // A second click on the tab that is already selected reports position 2 exactly once.
        strip.tabsContainer.getChildAt(2).performClick();
        assertEquals(List.of(2), reselected);
    }

    @Test
    public void swipingMovesTheSelection() {
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pager = pager(app);
        PagerSlidingTabStrip strip = new MsgListTab(app);
        strip.setViewPager(pager);

        // With smooth scrolling off, the page changes at once without any tab click, and the strip
        // must follow the pager.
        pager.setCurrentItem(1, false);

        assertTrue(strip.tabsContainer.getChildAt(1).isSelected());
        assertFalse(strip.tabsContainer.getChildAt(0).isSelected());
    }

    @Test
    public void afterLayoutTheFirstTabIsCentredAndThePagersPageSelected() {
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pager = pager(app);
        // The pager is moved to item 1 before the strip is bound. The final check therefore shows
        // that the strip takes its selection from the pager and does not start at tab 0.
        pager.setCurrentItem(1, false);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(app);
        // centerFirst is set before setViewPager, so the binding and the layout that follows
        // already use it.
        strip.centerFirst = true;
        strip.setViewPager(pager);

        // The strip is never attached to a window. The test therefore measures it at exactly 900
        // by 100 px, lays it out and fires the global-layout callback itself.
        int spec = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        strip.measure(spec, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 900, 100);
        strip.getViewTreeObserver().dispatchOnGlobalLayout();

        // Three equal tabs of 300 px: the padding is 450 - 150 on both sides.
        assertEquals(300, strip.paddingLeft);
        assertEquals(300, strip.paddingRight);
        // scrollOffset is half the width less one tab: 900 / 2 - 300 = 150.
        assertEquals(450 - 300, strip.scrollOffset);
        assertTrue(strip.tabsContainer.getChildAt(1).isSelected());
    }
}
