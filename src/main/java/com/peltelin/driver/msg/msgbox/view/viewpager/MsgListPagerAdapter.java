/*
 * Supplies one MsgListFragment per TabInfo and, as the tab strip's TabProvider, one TabPage header
 * per tab. tabInfos and tabPages are parallel lists indexed by pager position; updateTabs rebuilds
 * both and then notifies the pager. Red-dot counts live in the stored TabInfo objects and are
 * pushed to the matching TabPage by applyRedDot, which refreshTab, updateTabState and updateRedDot
 * all call.
 */
package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.list.MsgListFragment;
import com.peltelin.driver.msg.msgbox.view.TabPage;
import com.peltelin.driver.ui.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Provide all fragment of msg list.
 */
public class MsgListPagerAdapter extends FragmentPagerAdapter
        implements PagerSlidingTabStrip.TabProvider {
    private final List<PagerInfo.TabInfo> tabInfos = new ArrayList<>();
    /**
     * Tab pages, one for each tab info.
     */
    private final List<TabPage> tabPages = new ArrayList<>();
    /**
     * Passed to every fragment in instantiateItem; set by updateTabs.
     */
    private int pageType = 0;

    public MsgListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when its FragmentManager holds no fragment for the position,
        // so per-tab configuration is done in instantiateItem instead.
        return new MsgListFragment();
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MsgListFragment fragment = (MsgListFragment) super.instantiateItem(container, position);
        // Runs for both new and reused fragments, so each one receives the current tab's request
        // id and refresh flag after updateTabs.
        fragment.setup(pageType, (tabInfos.get(position)).mTabRequestId, (tabInfos.get(position)).needRefresh);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (tabInfos.get(position)).mTabName;
    }

    /**
     * Update information of tabs.
     *
     * @param pageType     type of page
     * @param tabInfoList  tab information list
     * @param contextValue context, contextValue may be null
     */
    public void updateTabs(int pageType, List<PagerInfo.TabInfo> tabInfoList, Context contextValue) {
        this.pageType = pageType;
        tabInfos.clear();

        // Old pages are unregistered from the default EventBus one by one from the end before the
        // list is rebuilt.
        while (!tabPages.isEmpty()) {
            EventBus.getDefault().unregister(tabPages.remove(tabPages.size() - 1));
        }

        // A null list leaves both lists empty, so the pager shows no pages.
        if (tabInfoList != null) {
            tabInfos.addAll(tabInfoList);
            // Without a context the pages are initialised later in createTabView.
            createTabPages(tabInfos, contextValue);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getTabIconResId(int position) {
        return 0;
    }

    @Override
    public int getTabIconSelectedResId(int position) {
        return 0;
    }

    @Override
    public View createTabView(ViewGroup container, int position) {
        // Lazily initialises a page with the container's context when updateTabs got a null
        // context.
        if (tabPages.get(position).getView() == null) {
            tabPages.get(position).init(container.getContext());
        }
        return tabPages.get(position).getView();
    }

    @Override
    public void refreshTab(int position) {
        // Positions outside the page list return null and are ignored.
        TabPage tabPage = getTabPage(position);

        if (tabPage != null) {
            // Shows the page's loading indicator and then re-applies its stored red-dot count;
            // updateTabState does the same but hides the indicator.
            tabPage.showLoading();
            applyRedDot(tabPage, position);
        }
    }

    @Override
    public void updateTabState(int position) {
        TabPage tabPage = getTabPage(position);

        if (tabPage != null) {
            tabPage.hideLoading();
            applyRedDot(tabPage, position);
        }
    }

    @Override
    public View getTabView(int position) {
        TabPage tabPage = getTabPage(position);
        if (tabPage != null) {
            return tabPage.getContentView();
        }

        return null;
    }

    private void createTabPages(List<PagerInfo.TabInfo> tabInfoList, Context contextValue) {
        for (int i = 0; i < tabInfoList.size(); i++) {
            TabPage tabPage = new TabPage(tabInfoList.get(i));
            if (contextValue != null) {
                tabPage.init(contextValue);
            }

            tabPages.add(tabPage);
        }
    }

    private TabPage getTabPage(int position) {
        if (position < 0 || position >= tabPages.size()) {
            return null;
        }

        return tabPages.get(position);
    }

    private void applyRedDot(TabPage tabPage, int position) {
        // Skips positions past the stored tab list or holding a null TabInfo.
        if (tabPage != null && tabInfos != null
                && tabInfos.size() > position && tabInfos.get(position) != null) {
            tabPage.setRedDot(tabInfos.get(position).mRedDotNumber);
        }
    }

    public void updateRedDot(List<PagerInfo.TabInfo> tabInfoList) {
        if (tabInfoList == null || tabInfoList.size() == 0) {
            return;
        }

        // only update when both lists have the same number of tabs
        if (tabInfos == null || tabInfos.size() == 0
                || tabInfos.size() != tabInfoList.size()) {
            return;
        }
        // Pages must also line up one-to-one with the new list, because they are matched by index.
        if (tabPages == null || tabPages.size() == 0
                || tabPages.size() != tabInfoList.size()) {
            return;
        }

        for (int i = 0; i < tabInfoList.size(); i++) {
            PagerInfo.TabInfo newTabInfo = tabInfoList.get(i);
            PagerInfo.TabInfo oldTabInfo = tabInfos.get(i);
            TabPage tabPage = tabPages.get(i);
            // A tab is updated only if it sits at the same index with the same request id in both
            // lists.
            if (newTabInfo == null || oldTabInfo == null || tabPage == null
                    || newTabInfo.mTabRequestId != oldTabInfo.mTabRequestId) {
                continue;
            }

            // Only changed counts are copied into the stored TabInfo and applied: old counts [2,
            // 0] and new [2, 3] update only the second tab, to 3.
            if (newTabInfo.mRedDotNumber == oldTabInfo.mRedDotNumber) {
                continue;
            } else {
                oldTabInfo.mRedDotNumber = newTabInfo.mRedDotNumber;
                applyRedDot(tabPage, i);
            }
        }
    }
}
