/*
 * Stacks the header above the content and keeps it hidden except during a refresh. Once a downward
 * move from the press point passes the touch slop while the content can refresh, the layout
 * intercepts the touches. On release it starts a refresh if the pull went further than the
 * header's height. A refresh shows the header, notifies every UI handler in order and then calls
 * the ptr handler; the refreshing flag blocks overlapping refreshes until refreshComplete.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: a header on top of one content view. Pulling down from the top of the
 * content by more than the header's height (or {@link #autoRefresh()}) starts a refresh, which
 * {@link #refreshComplete()} ends.
 */
public class RefreshLayout extends LinearLayout {

    /**
     * Kept in registration order without duplicates, and notified in that order.
     */
    private final List<RefreshUIHandler> uiHandlers = new ArrayList<>();
    private final int touchSlop;
    private View headerView;
    private RefreshListener ptrHandler;
    private boolean refreshing;
    /**
     * The y of the last press, in this layout's coordinates; every pull distance is measured from
     * it.
     */
    private float downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            // Replacing a header removes the old one, so only one header child ever sits at index
            // 0.
            removeView(headerView);
        }
        headerView = header;
        // Hidden until a refresh begins, and added first so that the content stays the last child.
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addRefreshUIHandler(RefreshUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(RefreshListener handler) {
        this.ptrHandler = handler;
    }

    /** Starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        // Without a handler there is nothing to call, so the header is not shown either.
        if (refreshing || ptrHandler == null) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        for (RefreshUIHandler handler : uiHandlers) {
            handler.onRefreshBegin(this);
        }
        // Called last, after the UI shows the refreshing state, so a handler that finishes at once
        // still hides the header afterward.
        ptrHandler.onRefresh(this);
    }

    /** Ends the refresh that runs, if any. */
    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        for (RefreshUIHandler handler : uiHandlers) {
            handler.onRefreshComplete(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Intercepts only a downward move beyond the slop, e.g. with an 8 px slop a 5 px pull
            // still goes to the content.
            return !refreshing && ev.getY() - downY > touchSlop && canRefresh();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Math.max keeps the threshold at least the slop. E.g. a slop of 8 and a header height
            // of 120 give 120, while a height of 0 falls back to 8.
            int threshold = headerView == null ? touchSlop : Math.max(touchSlop, headerView.getHeight());
            if (ev.getY() - downY > threshold && canRefresh()) {
                autoRefresh();
            }
        }
        // Returns true for every event, so the layout keeps receiving the gesture through to
        // ACTION_UP.
        return true;
    }

    private boolean canRefresh() {
        // The content is the last child; with no children there is nothing to refresh.
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        return ptrHandler != null && content != null && ptrHandler.canRefresh(this, content, headerView);
    }
}
