/*
 * Measures and places child views in rows and starts a new row when the next child would pass the
 * available width. onMeasure and onLayout apply the same wrapping rule separately, the first to
 * add up sizes and the second to assign positions. spacing is used both between tags and between
 * rows. setTags rebuilds all children through the adapter, and with no adapter set it only hides
 * the layout.
 */
package com.didi.sdk.tools.widgets.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays tags out left to right and wraps them onto new lines. The adapter makes and fills one
 * view per tag; with no tags the layout is hidden.
 */
public class TagFlowLayout extends ViewGroup {

    /** Makes the view of a tag and fills it. */
    public interface ITagFlowAdapter {
        View onCreateView(ViewGroup parent);

        void onBind(View itemView, ITag tag);
    }

    private ITagFlowAdapter adapter;
    /** Gap between tags, in px. */
    private final int spacing;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp in pixels, e.g. 18 at density 3.
        spacing = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public ITagFlowAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ITagFlowAdapter adapter) {
        this.adapter = adapter;
    }

    public void setTags(List<? extends ITag> tags) {
        removeAllViews();
        // Views are removed first, so even a call that ends up hiding the layout clears the old
        // tags.
        if (tags == null || tags.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (ITag tag : tags) {
            // A new view is made for every tag on every call, and no views are reused.
            View view = adapter.onCreateView(this);
            adapter.onBind(view, tag);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width, e.g. inside a horizontal scroll, the wrap test below is off
        // and every tag stays on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild applies this layout's padding and the child's layout params to the
            // parent's specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A new line starts only when the current line already holds a tag, so a single tag
            // wider than maxWidth still gets a line of its own. E.g. with maxWidth 100, spacing 6
            // and two tags 50 wide: 50 + 6 + 50 = 106 > 100, so the second tag starts a new line.
            if (!unbounded && lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // The finished line's height plus one spacing gap is added before the next line
                // starts.
                totalHeight += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += lineWidth > 0 ? spacing + w : w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize caps the wanted size at an AT_MOST limit and takes an EXACTLY size as given.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge for content in this view's own coordinates, since children are placed
        // relative to it.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x is the left padding plus the line's width so far plus one spacing. So x + w >
            // maxRight is the same test as lineWidth + spacing + w > maxWidth in onMeasure
            // whenever the laid-out width equals the measured width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                // Moves down by the tallest child of the finished line plus one spacing.
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x already includes the spacing in front of the next tag.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
