/*
 * Defines both sides of the message page: View2 is what the presenter calls to set list, loading,
 * empty, load-more and tab state, and Presenter is what the page calls for lifecycle, visibility,
 * reload and paging. Presenter also supplies the listener objects the page hands to its refresh
 * widget, its load-more widget and its audio download path.
 */
package com.peltelin.driver.msg.msgbox.view.page;

import android.view.View;

import com.didi.sdk.foundation.msg_audio_player.AudioDownloadCallback;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.widgets.loadmore.LoadMoreListener;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshListener;

import java.util.List;

public interface MsgPageContract {

    interface View2 {

        // 告诉页面已经是最后一页
        void showNoMore();

        // 隐藏加载更多
        void hideLoadMore();

        /**
         * Ends the loading state. The presenter calls it together with finishRefresh when a load
         * fails, or when a refresh returns no rows while the list already has rows.
         */
        void finishLoading();

        // 隐藏loading
        void hideLoading();

        // 显示空view
        void showEmptyView();

        // 通知列表刷新
        void notifyDataChanged();

        // 下拉刷新完毕
        void finishRefresh();

        // 设置页面信息
        void setPageInfo(int lastPageId, int pageId, String pageName);

        // 设置空view
        void setEmptyView(View emptyView);

        // 设置消息列表
        void setMessages(List<HomeMsg> messages);

        // 显示loading
        void showLoading();

        // 隐藏空view
        void hideEmptyView();

        // 显示“加载更多”
        void showLoadMore();

        //接收到tabs的信息之后的回调
        void showTabs(List<PagerInfo.TabInfo> tabDatas);

    }

    /**
     * Load entry points do nothing until setPage has created a loader, because each of them checks
     * for one first.
     */
    interface Presenter {

        // 根view被销毁的时候清理资源
        void onDestroy();

        // pullRefresh刷新监听
        RefreshListener getRefreshListener();

        // 获取下载回调事件
        AudioDownloadCallback getDownloadCallback();

        // 设置当前页面
        void setPage(int lastPageId, int pageId, String pageName);

        // 页面可见状态切换
        void onPageVisible(boolean visible);

        // 重新加载数据
        void onReload();

        // 加载更多数据
        void onLoadMore();

        // 获取加载更多实现
        LoadMoreListener getLoadMoreListener();
    }
}
