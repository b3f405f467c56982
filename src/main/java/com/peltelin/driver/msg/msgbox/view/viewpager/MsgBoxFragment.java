/*
 * Hosts the message box screen: it reads the page type from the activity intent, sets up the title
 * bar, the ViewPager and the tab strip, then starts a MsgListLoader whose LoadCallback either
 * fills the tabs or shows the empty state. A blocking loading dialog covers the time between
 * loader.load() and the callback. MsgListCache is cleared before the first load and again when the
 * fragment is destroyed. Audio playback and its cache are stopped and cleared with the view, so
 * nothing keeps playing after the screen goes.
 */
package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerCache;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.util.MsgBoxIntentParser;
import com.peltelin.driver.msg.msgbox.util.MsgBoxLogger;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.gsui.msg.view.MsgListTab;
import com.peltelin.driver.msg.msgbox.view.msglist.loader.MsgListCache;
import com.peltelin.driver.msg.msgbox.view.msglist.loader.MsgListLoader;

import java.util.List;

/**
 * Fragment of msg box, which is show in msg box activity.
 */
public class MsgBoxFragment extends Fragment {

    /**
     * Inflated in onCreateView; every later findViewById runs against it, so the init methods must
     * run only after the view exists.
     */
    private View rootView;

    /**
     * Assigned together with emptyIcon, which is why showEmpty and hideEmpty null-check only the
     * icon.
     */
    private KfTextView emptyText;
    private ImageView emptyIcon;

    private ViewPager viewPager;
    private MsgListTab tabs;
    private MsgListPagerAdapter adapter;

    /**
     * Load list of tabs.
     */
    private MsgListLoader loader;

    private LoadCallback loadCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_msgbox, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before loadData, because pageType is passed to the loader and used to pick the
        // first tab.
        readIntent();

        initTitleBar();
        // The adapter and tab strip must exist before loadData, since the load callback calls
        // showTabs, which uses both.
        initViews();
        initEmptyViews();
        clearCache();
        loadData();
    }


    @Override
    public void onDestroyView() {
        MsgAudioPlayer.getInstance().stop();
        AudioPlayerCache.getInstance().clear();
        // Dismisses any loading dialog still shown, for example when the view is torn down before
        // the loader reports back.
        hideLoading();
        super.onDestroyView();
    }

    private String firstMsgId = null;
    private int pageType = 0;

    private void readIntent() {
        // Without an activity, firstMsgId stays null and pageType stays 0, so the loader and tab
        // selection use these defaults.
        if (getActivity() == null) {
            return;
        }

        Intent intent = getActivity().getIntent();

        firstMsgId = MsgBoxIntentParser.getFirstMsgId(intent);
        pageType = MsgBoxIntentParser.getPageType(intent);

        // A null first id is logged as "-1".
        MsgBoxLogger.log("msg box list first id:"
                + (firstMsgId == null ? "-1" : firstMsgId) + ",pagetype:" + pageType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCache();
    }

    private void initTitleBar() {
        MsgBoxActivity activity = getMsgBoxActivity();
        // The title is set only when the host is a MsgBoxActivity with a title bar.
        if (activity == null || activity.getTitleBar() == null) {
            return;
        }

        activity.getTitleBar().setTitleHasBack(
                getString(R.string.msg_list_activity_title),
                new BackClickListener(this));
    }

    private void initViews() {
        viewPager = rootView.findViewById(R.id.msg_list_viewpager);
        tabs = rootView.findViewById(R.id.msg_list_tab);

        adapter = new MsgListPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);
        // The listener triggers a refresh of tab 0 on the first scroll callback.
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private void initEmptyViews() {
        emptyIcon = rootView.findViewById(R.id.msg_empty_icon);
        emptyText = rootView.findViewById(R.id.msg_empty_tv);
    }

    private void loadData() {
        loadCallback = new LoadCallback();
        // pageType decides which list the loader requests, and also which tab is selected once the
        // data arrives.
        loader = new MsgListLoader(rootView.getContext(), pageType, loadCallback);

        showLoading();
        loader.load();
    }

    /**
     * Called from LoadCallback only with a non-empty list; it swaps the empty views for the tabs
     * and jumps to the tab matching pageType.
     */
    public void showTabs(List<PagerInfo.TabInfo> tabInfoList) {
        hideEmpty();
        tabs.setVisibility(View.VISIBLE);

        int targetPage = findTabIndex(tabInfoList);

        adapter.updateTabs(pageType, tabInfoList, getContext());
        // A limit of size minus one keeps every tab page alive: with 3 tabs the limit is 2, so no
        // list is torn down while swiping.
        viewPager.setOffscreenPageLimit(tabInfoList.size() - 1);
        tabs.setViewPager(viewPager);
        // No animation, so the first tab is not shown briefly before the target tab.
        viewPager.setCurrentItem(targetPage, false);

        MsgBoxLogger.log("need page type:" + pageType + ",targetPage:" + targetPage +
                ",tabs size:" + tabInfoList.size());
    }

    /**
     * Returns the position of the first tab whose request id equals pageType; for ids [3, 5, 7]
     * and pageType 5 it returns 1. Null entries are counted but never match, and if nothing
     * matches the result equals the list size.
     */
    private int findTabIndex(List<PagerInfo.TabInfo> tabInfoList) {
        int targetPage = 0;
        for (PagerInfo.TabInfo info : tabInfoList) {
            if (info != null && info.mTabRequestId == pageType) {
                break;
            }
            targetPage++;
        }
        return targetPage;
    }

    private void clearCache() {
        MsgListCache.getInstance().clear();
    }

    public void showEmpty() {
        if (emptyIcon != null) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmpty() {
        if (emptyIcon != null) {
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        // getMsgBoxActivity returns null when the fragment is detached or hosted by another
        // activity.
        DialogHelper.getInstance()
                .showLoading(getMsgBoxActivity());
    }

    public void hideLoading() {
        DialogHelper.getInstance()
                .hideLoading();
    }

    private class PageChangeListener
            implements ViewPager.OnPageChangeListener {

        /**
         * Becomes true on the first page selection or the first scroll callback at position 0, so
         * the first tab is refreshed at most once per listener.
         */
        private boolean scrolled = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!scrolled && position == 0) {
                scrolled = true;
                // The adapter may still hold no tabs here; refreshTab ignores positions outside
                // its tab list.
                if (adapter != null) {
                    adapter.refreshTab(0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            scrolled = true;
            onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Does nothing before initViews has created the adapter.
     */
    public void updateRedDot(List<PagerInfo.TabInfo> tabInfoList) {
        if (adapter != null) {
            adapter.updateRedDot(tabInfoList);
        }
    }

    private MsgBoxActivity getMsgBoxActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MsgBoxActivity) {
            return ((MsgBoxActivity) activity);
        } else {
            return null;
        }
    }

    private void onPageChanged(int position) {
    }

    private class LoadCallback implements MsgListLoader.LoadListener {

        @Override
        public void onLoaded(List<PagerInfo.TabInfo> tabInfoList) {
            hideLoading();

            // A null or empty result shows the empty icon and text instead of tabs; in both
            // branches the loading dialog is hidden first.
            if (tabInfoList == null || tabInfoList.size() == 0) {
                showEmpty();
                MsgBoxLogger.log("activity request error and no cache");
            } else {
                showTabs(tabInfoList);
            }
        }
    }
}
