/*
 * Pairs a list page's view (View2) with its presenter. The presenter drives the loading, empty,
 * load-more and refresh states through View2 calls. The page asks the presenter for the listeners
 * and the audio player it wires into its widgets.
 */
package com.peltelin.driver.msg.msgbox.view.list;

import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.widgets.loadmore.LoadMoreListener;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshListener;

import java.util.List;

/**
 * Contract between a message box list page and its presenter.
 */
public interface MsgListContract {

    interface View2 {

        /** The id of the page's tab. */
        int getTabId();

        void showEmptyView();

        void hideEmptyView();

        void showLoading();

        void hideLoading();

        void startRefresh();

        void showLoadMore();

        void hideLoadMore();

        void finishLoading();

        void showMessages(List<HomeMsg> messages);

        void notifyDataChanged();

        void notifyListUpdated();

        void showTabs(List<PagerInfo.TabInfo> tabs);

        /**
         * Receives the navigation target of a row's button; the presenter shown here uses only the
         * url.
         */
        void handleNavigation(int navType, int type, String url);
    }

    interface Presenter {

        /**
         * Passes whether the page is visible to the user, so the paging logic can decide whether
         * to refresh.
         */
        void onViewResume(boolean visibleToUser);

        void loadData();

        void refresh();

        MsgAudioPlayer getAudioPlayer();

        LoadMoreListener getLoadMoreListener();

        /**
         * The handler a RefreshLayout calls to check whether a pull refresh may start and to start
         * it.
         */
        RefreshListener getPtrHandler();

        void handleNavigation(int navType, int type, String url);
    }
}
