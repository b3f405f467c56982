package com.peltelin.driver.msg.msgbox.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tab of one message box page: its name, a red dot with the unread count and a loading mark.
 * It follows {@link BadgeChangeEvent}s of its tab on the default EventBus from {@link #init}.
 */
public class TabPage {

    private final PagerInfo.TabInfo tabInfo;
    private View view;
    private TextView titleView;
    private TextView redDotView;
    private ProgressBar loadingView;
    private int redDot;

    public TabPage(PagerInfo.TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }

    public void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.msgbox_tab_item, null);
        titleView = view.findViewById(R.id.msg_tab_title);
        redDotView = view.findViewById(R.id.msg_tab_red_dot);
        loadingView = view.findViewById(R.id.msg_tab_loading);
        titleView.setText(tabInfo.mTabName);
        setRedDot(tabInfo.mRedDotNumber);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public View getView() {
        return view;
    }

    /** The view that shows whether the tab is selected. */
    public View getContentView() {
        return titleView;
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** Shows the unread count, or hides the dot at 0. */
    public void setRedDot(int number) {
        redDot = Math.max(0, number);
        if (redDotView != null) {
            redDotView.setText(String.valueOf(redDot));
            redDotView.setVisibility(redDot > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** A change of the unread count of a tab; its page has loaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeChange(BadgeChangeEvent event) {
        if (event.tabId != tabInfo.mTabRequestId) {
            return;
        }
        hideLoading();
        tabInfo.mRedDotNumber = Math.max(0, tabInfo.mRedDotNumber + event.change);
        setRedDot(tabInfo.mRedDotNumber);
    }

    /**
     * The unread count of tab {@code tabId} changed by {@code change} (0 when only its page loaded).
     */
    public static class BadgeChangeEvent {
        public final int tabId;
        public final int change;

        public BadgeChangeEvent(int tabId, int change) {
            this.tabId = tabId;
            this.change = change;
        }
    }
}
