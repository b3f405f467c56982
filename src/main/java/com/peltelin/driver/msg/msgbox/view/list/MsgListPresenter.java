/*
 * Adapts a MsgPagePresenter to a list page. It implements the page presenter's view interface
 * itself and forwards each of those calls to the list view, while the list view's requests go on
 * to the page presenter. loadData must run before the page presenter can load, because it sets the
 * tab. The pageId it records also tags the badge event sent whenever a page shows messages or
 * turns out empty. The refresh layout is captured only when a pull refresh starts, so
 * finishRefresh does nothing before the first one.
 */
package com.peltelin.driver.msg.msgbox.view.list;

import android.view.View;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.WebPageService;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.TabPage;
import com.peltelin.driver.msg.msgbox.view.page.MsgPageContract;
import com.peltelin.driver.msg.msgbox.view.page.MsgPagePresenter;
import com.peltelin.driver.msg.msgbox.view.widgets.loadmore.LoadMoreListener;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Presenter of a message box list page. The paging, the refreshes and the store's changes are the
 * page presenter's ({@link MsgPagePresenter}); this one sets it to the page's tab and hands its
 * results to the list view.
 */
public class MsgListPresenter implements MsgListContract.Presenter, MsgPageContract.View2 {

    private final MsgListContract.View2 view;
    /**
     * Created with this object as its view, so every display callback from the paging logic
     * arrives at the methods below.
     */
    private final MsgPagePresenter pagePresenter = new MsgPagePresenter(this);
    /**
     * Integer.MIN_VALUE means no tab has been set yet; the first loadData passes it as the
     * previous page id.
     */
    private int pageId = Integer.MIN_VALUE;
    private RefreshLayout refreshLayout;

    public MsgListPresenter(MsgListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onViewResume(boolean visibleToUser) {
        pagePresenter.onPageVisible(visibleToUser);
    }

    /** Sets the page presenter to the view's tab. */
    @Override
    public void loadData() {
        int tabId = view.getTabId();
        // Passes the previous pageId as the last page, the tab id as the new page, and the tab id
        // in decimal as the page name. E.g. a first call with tab 7 passes (MIN_VALUE, 7, "7"),
        // and a second passes (7, 7, "7").
        pagePresenter.setPage(pageId, tabId, String.valueOf(tabId));
        // Updated after setPage, so the next call reports this tab as the previous one.
        pageId = tabId;
    }

    @Override
    public void refresh() {
        // Goes through the view, not the page presenter, so the refresh starts however the view
        // chooses.
        view.startRefresh();
    }

    @Override
    public MsgAudioPlayer getAudioPlayer() {
        return MsgAudioPlayer.getInstance();
    }

    @Override
    public LoadMoreListener getLoadMoreListener() {
        return pagePresenter.getLoadMoreListener();
    }

    /** The page presenter's refresh, which keeps the layout that refreshes to end it later. */
    @Override
    public RefreshListener getPtrHandler() {
        // Fetched once per call; the wrapper below forwards both methods to this same listener.
        RefreshListener refresh = pagePresenter.getRefreshListener();
        return new RefreshListener() {
            @Override
            public boolean canRefresh(RefreshLayout layout, View content, View header) {
                return refresh.canRefresh(layout, content, header);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Saved before forwarding, so finishRefresh can end this layout's refresh even if
                // the page presenter answers within the same call.
                refreshLayout = layout;
                refresh.onRefresh(layout);
            }
        };
    }

    /** Opens the url of a row's button as a web page. */
    @Override
    public void handleNavigation(int navType, int type, String url) {
        // A null or empty url opens nothing; navType and type are ignored.
        if (url != null && !url.isEmpty()) {
            WebPageService.getInstance().openWebPage(ContextProviderService.getInstance().getContext(), url);
        }
    }

    // What the page presenter shows, passed to the list view.

    @Override
    public void showNoMore() {
        // When no further pages exist, the footer is simply hidden, the same as in hideLoadMore.
        view.hideLoadMore();
    }

    @Override
    public void hideLoadMore() {
        view.hideLoadMore();
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public void showEmptyView() {
        view.showEmptyView();
        // An empty result still counts as loaded, so the tab's badge is reset just as when
        // messages arrive.
        pageLoaded();
    }

    @Override
    public void notifyDataChanged() {
        view.notifyDataChanged();
    }

    @Override
    public void finishRefresh() {
        // Null until the first pull refresh passes through getPtrHandler's wrapper; until then
        // there is nothing to end.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void setPageInfo(int lastPageId, int pageId, String pageName) {
    }

    @Override
    public void setEmptyView(View emptyView) {
    }

    @Override
    public void setMessages(List<HomeMsg> messages) {
        view.showMessages(messages);
        pageLoaded();
    }

    @Override
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void hideEmptyView() {
        view.hideEmptyView();
    }

    @Override
    public void showLoadMore() {
        view.showLoadMore();
    }

    @Override
    public void showTabs(List<PagerInfo.TabInfo> tabDatas) {
        view.showTabs(tabDatas);
    }

    /** Tells the page's tab that its list is there. */
    private void pageLoaded() {
        // Posts a badge event with a count of 0 for the current tab on the default bus, e.g. (7,
        // 0) for tab 7. Before any loadData the id is Integer.MIN_VALUE.
        EventBus.getDefault().post(new TabPage.BadgeChangeEvent(pageId, 0));
    }
}
