/*
 * Drives one message-list page: it turns paging requests into PageLoader loads, merges returned
 * pages into one message list, and pushes list, empty, loading, load-more and tab state into the
 * View2. setPage must run first, since it builds the PageRequest, the loader and its callback.
 * Reload, refresh, load-more, database changes and visibility then all trigger loads whose results
 * come back through LoaderCallback into onPageData. For page id -9999 it also listens to HomeMsgDb
 * and posts badge changes on EventBus. Message audio is played through a lazily built
 * DownloadPlayer and DiskAudioPlayer.
 */
package com.peltelin.driver.msg.msgbox.view.page;

import android.view.View;

import com.didi.sdk.business.api.bu;
import com.didi.sdk.foundation.msg_audio_player.AudioDownloadCallback;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerCache;
import com.didi.sdk.foundation.msg_audio_player.AudioReadyListener;
import com.didi.sdk.foundation.msg_audio_player.DiskAudioPlayer;
import com.didi.sdk.foundation.msg_audio_player.DownloadPlayer;
import com.didi.sdk.foundation.msg_audio_player.OnPlayCompleteListener;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.util.MsgLog;
import com.peltelin.driver.msg.msgbox.util.MsgRefreshState;
import com.peltelin.driver.msg.msgbox.view.TabPage;
import com.peltelin.driver.msg.msgbox.view.page.data.PageCache;
import com.peltelin.driver.msg.msgbox.view.page.data.PageLoader;
import com.peltelin.driver.msg.msgbox.view.page.data.request.PageRequest;
import com.peltelin.driver.msg.msgbox.view.page.data.request.RequestParams;
import com.peltelin.driver.msg.msgbox.view.widgets.loadmore.LoadMoreListener;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgPagePresenter implements HomeMsgDb.MsgChangeListener, MsgPageContract.Presenter {

    /**
     * Set to null by onDestroy; the visibility helpers and onPageData check it before touching the
     * page.
     */
    private MsgPageContract.View2 view;

    /**
     * Compared with -9999 to decide whether this presenter is registered as a HomeMsgDb listener.
     */
    private int pageId;

    // 分页请求参数
    private PageRequest pageRequest;

    // 分页数据拉取者
    private PageLoader loader;

    /**
     * This presenter owns the shown rows and passes the same list object to the view on each
     * update; a refresh replaces the contents and load-more appends to them.
     */
    private final List<HomeMsg> messages = new ArrayList<>();

    // 类型是否改变
    private boolean typeChanged = true;

    /**
     * Only stores the view; nothing loads until setPage is called.
     */
    public MsgPagePresenter(MsgPageContract.View2 view) {
        this.view = view;
    }

    // 下载回调实现
    private DownloadCallback downloadCallback;

    // 下拉刷新回调实现
    private RefreshImpl refreshCallback;

    // 加载更多回调实现
    private LoadMoreImpl loadMoreImpl;

    // 播放完成监听
    private PlayCompleteListener playCompleteListener;

    // 监听器 拉取数据完成
    private LoaderCallback loaderCallback;

    // 播放sdCard里音频文件
    private DiskAudioPlayer diskPlayer;

    // 下载音频文件并且播放
    private DownloadPlayer downPlayer;

    // 获取下载回调
    @Override
    public AudioDownloadCallback getDownloadCallback() {
        // Built on first request and reused until onDestroy clears it, after which a new one is
        // made; the two getters below follow the same rule.
        if (downloadCallback == null) {
            downloadCallback = new DownloadCallback();
        }
        return downloadCallback;
    }

    // 获取加载更多监听
    @Override
    public LoadMoreListener getLoadMoreListener() {
        if (loadMoreImpl == null) {
            loadMoreImpl = new LoadMoreImpl();
        }
        return loadMoreImpl;
    }

    // 获取refresh回调
    @Override
    public RefreshListener getRefreshListener() {
        if (refreshCallback == null) {
            refreshCallback = new RefreshImpl();
        }
        return refreshCallback;
    }

    /**
     * Records the page in MsgRefreshState, builds a new request, callback and loader, and sets
     * typeChanged when the id differs from lastPageId. The listener is unregistered before pageId
     * changes if the old id was -9999, and registered after if the new id is -9999. Going from
     * -9999 to another id therefore drops the registration, and staying on -9999 unregisters and
     * then registers again.
     */
    @Override
    public void setPage(int lastPageId, int pageId, String pageName) {
        MsgRefreshState.getInstance().setCurrentPage(pageId);
        if (this.pageId == -9999) {
            HomeMsgDb.getInstance().unregisterListener(this);
        }
        this.pageId = pageId;
        pageRequest = new PageRequest(pageId, pageName);
        loaderCallback = new LoaderCallback();
        loader = new PageLoader(null, pageId, loaderCallback);
        typeChanged = lastPageId != pageId;

        if (this.pageId == -9999) {
            HomeMsgDb.getInstance().registerListener(this);
        }
    }

    @Override
    public void onPageVisible(boolean visible) {

        // 页面可见时，数据有变化则重新拉取
        if (pageRequest != null && pageRequest.getPageType() == 10000) {
            if (MsgRefreshState.getInstance().isSystemTabChanged() && visible) {
                loader.load(pageRequest.getFirstPage());
            }
            MsgRefreshState.getInstance().setSystemTabChanged(false);
        } else if (pageRequest != null && (pageRequest.getPageType() == -9999)) {
            if (MsgRefreshState.getInstance().isDefaultTabChanged() && visible) {
                loader.load(pageRequest.getFirstPage());
            }
            MsgRefreshState.getInstance().setDefaultTabChanged(false);
        }
    }

    // 销毁时清理数据
    @Override
    public void onDestroy() {
        // After release, the loader, view and cached listeners are dropped, so later load calls
        // return early on the null loader.
        if (loader != null) {
            loader.release();
        }

        if (pageId == -9999) {
            HomeMsgDb.getInstance().unregisterListener(this);
        }

        loader = null;
        view = null;
        onLoadMoreReset();
    }

    // 复位
    private void onLoadMoreReset() {
        // Clearing these makes the next get*Listener call build a fresh instance.
        loadMoreImpl = null;
        downloadCallback = null;
        refreshCallback = null;
        diskPlayListener = null;
    }

    // 加载更多数据
    @Override
    public void onLoadMore() {

        if (loader == null) {
            return;
        }

        // 有缓存时直接使用缓存数据
        if (PageCache.getInstance().hasCache(pageRequest.getPageType())) {
            // A cached page for this page type is appended straight away with the next page index,
            // with no load and no loading view.
            appendMsgs(PageCache.getInstance().getCachedPage(), pageRequest.getNextPage());
        } else {
            // 拉取数据中
            setLoading(true);
            loader.load(pageRequest.getNextPage());
        }
    }

    // 点击错误重新加载数据
    @Override
    public void onReload() {
        if (loader != null) {
            // Shows loading and fetches the first page again, so the result goes through
            // refreshMsgs and replaces the rows.
            setLoading(true);
            loader.load(pageRequest.getFirstPage());
        }
    }

    // 设置loading状态
    private void setLoading(boolean visible) {

        // Like the two helpers below, this does nothing once onDestroy has cleared the view.
        if (view == null) {
            return;
        }

        if (visible) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
    }

    // 设置空内容展示
    private void setEmptyVisible(boolean visible) {

        if (view == null) {
            return;
        }

        if (visible) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
        }
    }

    // 设置加载更多展示
    private void setLoadMoreVisible(boolean visible) {

        if (view == null) {
            return;
        }

        if (visible) {
            view.showLoadMore();
        } else {
            view.hideLoadMore();
        }
    }

    //有新增数据
    @Override
    public void onMsgAdded(HomeMsg homeMsg) {
        // 拉取一次新数据
        if (loader != null) {
            // Any new message reloads the first page rather than inserting the single row.
            loader.load(pageRequest.getFirstPage());
        }
        // An unread message of type -999 raises the -9999 tab badge by one; onMsgRemoved lowers it
        // by one in the same case.
        if (homeMsg.mMsgType == -999 && !homeMsg.isRead()) {
            EventBus.getDefault().post(new TabPage.BadgeChangeEvent(-9999, 1));
        }
    }

    @Override
    public void onMsgRemoved(HomeMsg homeMsg) {
        if (homeMsg.mMsgType == -999 && !homeMsg.isRead()) {
            EventBus.getDefault().post(new TabPage.BadgeChangeEvent(-9999, -1));
        }
        if (loader != null) {
            loader.load(pageRequest.getFirstPage());
        }
    }

    /**
     * Updates cause neither a reload nor a badge change.
     */
    @Override
    public void onMsgUpdated(HomeMsg homeMsg) {

    }

    // 更新Tabs数据
    private void updateTabs(PagerInfo pagerInfo) {
        // Missing or empty tab data leaves the current tabs unchanged instead of clearing them.
        if (pagerInfo == null || pagerInfo.data == null ||
                pagerInfo.data.mTabDatas == null || pagerInfo.data.mTabDatas.size() == 0) {
            return;
        }
        if (view != null) {
            view.showTabs(pagerInfo.data.mTabDatas);
        }
    }

    // 加载下一页数据的时候添加到列表
    private void appendMsgs(PagerInfo data, int beginIndex) {

        // The empty view is hidden first, even when this page turns out to be empty.
        setEmptyVisible(false);

        // A non-empty page is added after the existing rows and its index becomes the current
        // page. Load-more stays visible only if the page had at least 10 rows: 10 rows keep it and
        // 7 rows hide it. An empty page hides load-more and shows the no-more state.
        if (hasMsgs(data)) {
            messages.addAll(data.data.mList);
            pageRequest.setCurrentPage(beginIndex);
            setLoadMoreVisible(data.data.mList.size() >= 10);
            view.setMessages(messages);
        } else {
            view.hideLoadMore();
            view.showNoMore();
        }

    }

    // 刷新的时候拉取第一页设置更新列
    private void refreshMsgs(PagerInfo data) {

        // The pull-to-refresh state ends and the current page resets to 1, whatever the result is.
        view.finishRefresh();

        pageRequest.setCurrentPage(1);
        // An empty first page keeps the rows already shown and only ends loading; the empty view
        // appears only when both the list and the result are empty.
        if (!hasMsgs(data)) {
            // 请求无数据但列表已有数据时，只结束加载
            if (messages != null && messages.size() > 0) {
                endLoad();
                return;
            }
            // 无数据，请求也没有数据
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
            // The rows are replaced rather than appended, and the 10-row rule decides load-more,
            // so 12 rows show it.
            this.messages.clear();
            this.messages.addAll(data.data.mList);
            setLoadMoreVisible(messages.size() >= 10);
            view.setMessages(this.messages);
        }
    }

    // 处理拉取到的分页数据
    private void onPageData(PagerInfo data, RequestParams pagerRequest) {

        // Drops results that arrive after onDestroy or that have no data body.
        if (view == null || data == null || (data != null && data.data == null)) {
            return;
        }

        if (data.data.mList != null) {
            // Each message is tagged with the tab type of the request that fetched it.
            for(HomeMsg msg : data.data.mList){
                msg.msgTabType = pagerRequest.tabType;
            }
        }

        updateTabs(data);

        // loadType 1 appends a later page; any other value refreshes from the first page.
        if (pagerRequest != null && pagerRequest.loadType == 1) {
            appendMsgs(data, pagerRequest.pageIndex);
        } else {
            refreshMsgs(data);
        }

        // For tab type -9999 the refresh and loading states are ended here as well.
        if (pagerRequest.tabType == -9999) {
            view.finishRefresh();
            view.finishLoading();
        }
    }

    private void endLoad() {
        // Runs on load failure and on an empty refresh over existing rows: it hides the loading
        // view and ends both widget states.
        setLoading(false);
        View2Holder();
    }

    /**
     * 结束view2的加载和刷新状态
     */
    private void View2Holder(){
        if (view != null){
            view.finishLoading();
            view.finishRefresh();
        }
    }

    private boolean hasMsgs(PagerInfo data) {
        // True only for a page with at least one message; a null at any level counts as empty.
        return data != null && data.data != null && data.data.mList != null && data.data.mList.size() > 0;
    }

    /**
     * 按需创建sdCard播放器
     */
    private void ensurePlayer() {
        // The disk player and its completion listener are created once, so both play paths and
        // stopDownload share one player.
        if (diskPlayer == null) {
            diskPlayer = new DiskAudioPlayer();
            playCompleteListener = new PlayCompleteListener();
            diskPlayer.setPlayCompleteListener(playCompleteListener);
        }
    }

    /**
     * sdCard里音频播放完毕
     */
    private class PlayCompleteListener implements OnPlayCompleteListener {

        @Override
        public void onPlayComplete() {
            if (view != null) {
                // Redraws the list when disk playback ends.
                view.notifyDataChanged();
            }
        }
    }

    /**
     * 下载完毕之后播放
     */
    private DiskPlayListener diskPlayListener;

    // 下载完成后回调播放
    private class DiskPlayListener implements AudioReadyListener {

        @Override
        public void onPlayFromDisk(String key, String url, byte[] data,
                               @bu.StreamType int streamType, String audioSaveTime) {
            // Audio found on disk and audio just downloaded are both played by the same disk
            // player.
            ensurePlayer();
            MsgLog.log("start disk player:" + url);
            diskPlayer.play(data, url, key, streamType, audioSaveTime);
        }

        @Override
        public void onPlayFromDownload(String key, String url, byte[] data,
                               @bu.StreamType int streamType, String aduioSaveTime) {

            ensurePlayer();
            MsgLog.log("start down player:" + url);
            diskPlayer.play(data, url, key, streamType, aduioSaveTime);
        }
    }

    /**
     * 下载
     */
    private class DownloadCallback implements AudioDownloadCallback {

        @Override
        public void startDownload(String key, String url, @bu.StreamType int streamType, String audioSaveTime) {

            // The download player and its ready listener are created together on the first
            // download and reused afterwards; the listener passes the fetched bytes to the disk
            // player.
            if (downPlayer == null) {
                diskPlayListener = new DiskPlayListener();
                downPlayer = new DownloadPlayer(diskPlayListener);
            }

            MsgLog.log("start down:" + key);
            downPlayer.download(key, url, streamType, audioSaveTime);
        }

        // 点击其他列表项（停止上次下载播放）
        @Override
        public void stopDownload(String key, String url) {
            //取消下载 地址
            AudioPlayerCache.getInstance().cancel(url);
            // After the pending fetch for this url is cancelled, the player is created if needed
            // so that stop works even before anything has played.
            ensurePlayer();
            MsgLog.log("stop down:" + key);
            diskPlayer.stop(key, url);
        }
    }

    /**
     * pullRefresh
     */
    private class RefreshImpl implements RefreshListener {

        @Override
        public boolean canRefresh(RefreshLayout layout, View content, View header) {
            // Refresh is allowed only when the content cannot scroll further up (direction -1),
            // that is, when it is at the top.
            return !content.canScrollVertically(-1);
        }

        @Override
        public void onRefresh(RefreshLayout layout) {
            if (loader != null) {
                // Pull-to-refresh reloads the first page without the loading view that onReload
                // shows.
                loader.load(pageRequest.getFirstPage());
            }
        }

    }

    /**
     * 底部自动加载更多监听
     */
    private class LoadMoreImpl implements LoadMoreListener {

        // 加载更多数据
        @Override
        public void loadMore() {
            if (loader != null) {
                // Uses getMorePage, while onLoadMore uses getNextPage and checks the page cache
                // first.
                loader.load(pageRequest.getMorePage());
            }
        }
    }

    // 加载完成回调，设置数据
    private class LoaderCallback implements PageLoader.Callback {

        // 拉取数据
        @Override
        public void onLoaded(PagerInfo data, RequestParams pagerRequest) {
            // Loading is hidden before the result is processed, even when onPageData then drops
            // it.
            setLoading(false);
            onPageData(data, pagerRequest);
        }

        // 拉取数据失败
        @Override
        public void onLoadFailed() {
            // A failed load changes no rows; it only ends the loading and refresh states.
            endLoad();
        }
    }

}
