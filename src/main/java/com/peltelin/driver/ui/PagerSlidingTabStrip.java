/*
 * setViewPager attaches one PageListener to the pager and calls notifyDataSetChanged, which
 * rebuilds tabsContainer from the adapter and sets the first selection. From then on the pager's
 * scroll callbacks write selectedPosition and selectionOffset, scroll the row through
 * scrollToChild and invalidate the strip, and onDraw reads the same two fields to place the
 * indicator between the current tab and the next. Every selection change goes through setTabState,
 * which styles the tab itself and, for a TabProvider adapter, its inner view and icon. A pager
 * with an adapter must be bound before notifyDataSetChanged runs, because it reads both without
 * checks.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.foundation.tools.ResourceUtils;

/**
 * Scrollable row of tabs bound to a {@link ViewPager}: tapping a tab selects its page, paging
 * moves the selection and an indicator under the selected tab. An adapter that is a
 * {@link TabProvider} supplies its own tab views; any other adapter gets one text tab per page
 * title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Implemented by a pager adapter that builds its own tab views.
     */
    public interface TabProvider {
        /** Icon of an unselected tab, or 0 for none. */
        int getTabIconResId(int position);

        /** Icon of the selected tab, or 0 for none. */
        int getTabIconSelectedResId(int position);

        View createTabView(ViewGroup container, int position);

        /** Called when the tab's page is selected. */
        void refreshTab(int position);

        /** Called when the tab loses its selection. */
        void updateTabState(int position);

        /** The view inside the tab that shows the selected state, or null. */
        View getTabView(int position);
    }

    /**
     * Told when the tab of the current page is tapped again.
     */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /**
     * Draws the indicator in place of the default bar, from the tab's start to its end;
     * textTop is the line it rests on (the strip's bottom).
     */
    public interface DrawCallback {
        void drawIndicator(Canvas canvas, float startX, float endX, int textTop);
    }

    private static final int TEXT_COLOR = Color.parseColor("#999999");
    private static final int TEXT_COLOR_SELECTED = Color.parseColor("#333333");

    /**
     * The only child of the scroll view; its child indices match page positions, and every
     * getChildAt lookup relies on that.
     */
    final LinearLayout tabsContainer;
    ViewPager viewPager;
    OnTabReselectedListener tabReselectedListener;

    /** Tabs share the strip's width. */
    boolean expand = true;
    /** The first tab is centred by padding both sides. */
    boolean centerFirst;
    /**
     * The strip's horizontal padding as it was at construction; later setPadding calls do not
     * change these copies.
     */
    int paddingLeft;
    int paddingRight;
    /** Distance from the strip's left edge at which the selected tab is kept while scrolling. */
    int scrollOffset;
    /**
     * The page the pager is on or dragging from (the left page during a drag), and the fraction
     * from 0 to 1 of the way to the next page; onDraw reads both.
     */
    int selectedPosition;
    float selectionOffset;

    private int tabCount;
    /**
     * The last value passed to scrollTo; equal values are skipped. It starts at 0, so a first
     * request for 0 does not scroll.
     */
    private int lastScrollX;
    /**
     * True by default; setUseGlobleLayoutListener must be called before setViewPager to affect the
     * first build, because setViewPager rebuilds the tabs at once.
     */
    private boolean useGlobalLayoutListener = true;
    private DrawCallback drawCallback;
    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single listener instance, so setViewPager can remove it from the previous pager before
     * adding it to the next.
     */
    private final PageListener pageListener = new PageListener();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches tabsContainer to the strip's width when the tabs are narrower,
        // which weighted tabs need in order to share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        // 2 dp converted to pixels once; the default indicator is a bar this tall at the bottom
        // edge, in the selected text colour.
        indicatorHeight = ResourceUtils.dpToPx(2);
        indicatorPaint.setColor(TEXT_COLOR_SELECTED);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // LayoutParams here are the scroll view's own FrameLayout params, which fill the strip in
        // both directions.
        tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    /**
     * Binds the strip to the pager and builds one tab per page of its adapter.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooking the old pager keeps its page changes from moving this strip after a rebind.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter. The selection follows the pager's current page, after
     * layout when the global layout listener is used, at once otherwise.
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so repeated calls never duplicate tabs; tabCount is
        // refreshed before the loop, and drawing and scrolling read it.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab;
            // Provider tabs are used as they are returned; the fallback text tab starts in the
            // unselected colour and is recoloured later by setTabState.
            if (adapter instanceof TabProvider) {
                tab = ((TabProvider) adapter).createTabView(tabsContainer, i);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                text.setTextColor(TEXT_COLOR);
                tab = text;
            }
            // Index i is both the child index and the page that the tab's click listener is given.
            addTab(i, tab);
        }
        if (useGlobalLayoutListener) {
            // Each call registers a new TabStripLayoutListener, which is handed this strip.
            getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
        } else {
            // The offset is cleared so that onDraw places the bar under the current tab alone, not
            // partly toward the next.
            selectedPosition = viewPager.getCurrentItem();
            selectionOffset = 0f;
            selectTab(selectedPosition);
        }
    }

    private void addTab(int position, View tab) {
        // A provider may return a view that still has a parent, and addView throws for a child
        // that is already attached, so it is detached first.
        if (tab.getParent() instanceof ViewGroup) {
            ((ViewGroup) tab.getParent()).removeView(tab);
        }
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));
        // With expand, width 0 and weight 1 give every tab an equal share (4 tabs on a 400 px
        // strip get 100 px each); otherwise each tab is as wide as its content. The flag is read
        // only here, so it must be set before the tabs are built.
        LinearLayout.LayoutParams params = expand
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    /**
     * Off: the selection is set as soon as the tabs are built, without waiting for layout.
     */
    public void setUseGlobleLayoutListener(boolean use) {
        useGlobalLayoutListener = use;
    }

    public void setDrawCustomCallBack(DrawCallback callback) {
        drawCallback = callback;
    }

    /**
     * Marks the tab as selected and shows its selected icon or text colour.
     */
    void selectTab(int position) {
        // Positions with no tab, such as one past the end, are ignored.
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        setTabState(tab, position, true);
    }

    void setTabUnselected(View tab, int position) {
        if (tab == null) {
            return;
        }
        setTabState(tab, position, false);
        // Only deselection tells the provider through updateTabState; on selection, onPageSelected
        // calls refreshTab after selectTab.
        if (viewPager.getAdapter() instanceof TabProvider) {
            ((TabProvider) viewPager.getAdapter()).updateTabState(position);
        }
    }

    private void setTabState(View tab, int position, boolean selected) {
        // The view's selected state is what drives selector drawables and colour lists inside the
        // tab.
        tab.setSelected(selected);
        if (viewPager.getAdapter() instanceof TabProvider) {
            TabProvider provider = (TabProvider) viewPager.getAdapter();
            View content = provider.getTabView(position);
            if (content != null) {
                content.setSelected(selected);
            }
            int icon = selected ? provider.getTabIconSelectedResId(position)
                    : provider.getTabIconResId(position);
            // The icon is set only when the tab view itself is an ImageView; a provider tab of any
            // other type gets only its selected state.
            if (icon != 0 && tab instanceof ImageView) {
                ((ImageView) tab).setImageResource(icon);
            }
        } else if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR);
        }
    }

    /**
     * Scrolls so that the tab, moved on by offset pixels, sits at the scroll offset; the first
     * tab at rest stays at the start.
     */
    void scrollToChild(int position, int offset) {
        // Guards against calls made before any tabs exist, or for a page that has no tab.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Example: tab 2 at left 300, halfway through its 80 px width (offset 40), with
        // scrollOffset 100, gives 240. Tab 0 at rest skips the subtraction and stays at 0, while
        // tab 0 in mid-drag is shifted like any other tab.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Drag callbacks often repeat the same value, and skipping these avoids redundant scrolls.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edit mode is the layout preview, where nothing is drawn beyond the default.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        View current = tabsContainer.getChildAt(selectedPosition);
        if (current == null) {
            return;
        }
        // Tab bounds are relative to tabsContainer; the canvas passed to onDraw already follows
        // the scroll, so scrollX is not subtracted.
        float lineLeft = current.getLeft();
        float lineRight = current.getRight();
        // While paging, the indicator slides toward the next tab by the page offset.
        if (selectionOffset > 0f && selectedPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(selectedPosition + 1);
            // Linear blend: with the current tab from 0 to 100, the next from 100 to 220 and
            // offset 0.25, left becomes 25 and right 130. The last tab has no next tab and is
            // drawn as it is.
            lineLeft = selectionOffset * next.getLeft() + (1f - selectionOffset) * lineLeft;
            lineRight = selectionOffset * next.getRight() + (1f - selectionOffset) * lineRight;
        }
        // Adds the container's own offset inside the strip, which is 0 unless the strip has
        // padding or the container has a margin.
        lineLeft += tabsContainer.getLeft();
        lineRight += tabsContainer.getLeft();
        // The strip's full height is the bottom line for both the callback and the default bar.
        int height = getHeight();
        if (drawCallback != null) {
            drawCallback.drawIndicator(canvas, lineLeft, lineRight, height);
        } else {
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
        }
    }

    /**
     * Moves the indicator with the pager and the selection to the page that is selected.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the drag; a page without a tab is ignored.
            View tab = tabsContainer.getChildAt(position);
            if (tab == null) {
                return;
            }
            selectedPosition = position;
            selectionOffset = positionOffset;
            // The pixel offset is the same fraction of the tab's width, so the row scrolls in step
            // with the pages.
            scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            // Redraws so that onDraw moves the indicator to the new fraction.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Clears every other selected tab, not only the previous one, so that only the new
            // page's tab stays selected even after taps or rebuilds.
            for (int i = 0; i < tabCount; i++) {
                if (i != position && tabsContainer.getChildAt(i).isSelected()) {
                    setTabUnselected(tabsContainer.getChildAt(i), i);
                }
            }
            selectTab(position);
            if (viewPager.getAdapter() instanceof TabProvider) {
                ((TabProvider) viewPager.getAdapter()).refreshTab(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, snaps the row to the current page with no fractional
                // offset, which removes any leftover drag position.
                scrollToChild(viewPager.getCurrentItem(), 0);
            }
        }
    }
}
