/*
 * Gives every message box page a fixed lifecycle. setup stores the tab before the page is shown,
 * and onCreateView runs the subclass's loadData before it inflates the content. When the page
 * becomes visible, onPresenterRefresh runs only if a refresh was requested and a view exists. The
 * viewCreated flag is set after inflation and cleared in onDestroyView, so refreshes never reach a
 * page whose view is gone.
 */
package com.peltelin.driver.msg.msgbox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of a message box page: it is set up with its tab, loads its data before its view is made
 * and refreshes when it becomes visible with the refresh flag set.
 */
public abstract class BaseMsgBoxFragment extends Fragment {

    protected int pageType;
    protected int tabId;
    protected boolean needRefresh;
    protected boolean visibleToUser;
    private boolean viewCreated;

    public abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void loadData();

    public abstract void onPresenterRefresh();

    public abstract void initView(View view);

    /** Sets the page's tab: the page type the box was opened with, the tab's id, and whether it refreshes when shown. */
    public void setup(int pageType, int tabId, boolean needRefresh) {
        this.pageType = pageType;
        this.tabId = tabId;
        this.needRefresh = needRefresh;
    }

    public int getTabId() {
        return tabId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Runs before the content view exists, so a subclass's loadData must not touch its views.
        loadData();
        View view = onCreateContentView(inflater, container);
        viewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded even when no refresh follows, so subclasses can check the current visibility
        // later.
        visibleToUser = isVisibleToUser;
        // A hint that arrives before onCreateView is dropped, not queued, so that page refreshes
        // only on a later visibility change.
        if (isVisibleToUser && needRefresh && viewCreated) {
            onPresenterRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that later visibility hints skip onPresenterRefresh until a new view is made.
        viewCreated = false;
        super.onDestroyView();
    }
}
