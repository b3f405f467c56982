/*
 * Turns a page index into a RequestParams and one answer to the callback. For the local tab, the
 * message store is read on a background thread and the page is posted back to the main thread. For
 * other tabs, a backend request with the tab, index and page size is sent, and its listener either
 * delivers the page or reports a failure. release drops the callback, and every answer checks for
 * it, so nothing reaches a released owner.
 */
package com.peltelin.driver.msg.msgbox.view.page.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.page.data.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads pages of one message box tab. Tab -9999 lists the box's own messages (type -999) from
 * the message store: its first page holds the first {@value #PAGE_SIZE}, the rest wait in
 * {@link PageCache}. Other tabs are asked from the backend page by page.
 */
public class PageLoader {

    /** The backend's pages of a message box tab. */
    static final String API_LIST = "dGetMsgBoxList/index";
    static final int PAGE_SIZE = 10;
    static final int LOCAL_TAB = -9999;

    /**
     * The tab id; LOCAL_TAB makes loads read the message store instead of the backend.
     */
    private final int pageId;
    private Callback callback;
    /**
     * The handle of the last backend request, kept so release can cancel it; local loads leave it
     * unchanged.
     */
    private Object pending;

    /**
     * @param owner not used; may be null
     */
    public PageLoader(Object owner, int pageId, Callback callback) {
        this.pageId = pageId;
        this.callback = callback;
    }

    /** Loads a page (1 refreshes, higher appends); the answer goes to the callback on the main thread. */
    public void load(int pageIndex) {
        RequestParams params = new RequestParams(pageId,
                pageIndex > 1 ? RequestParams.LOAD_APPEND : RequestParams.LOAD_REFRESH, pageIndex);
        if (pageId == LOCAL_TAB) {
            Schedulers.execute(() -> {
                PagerInfo page = localPage(pageIndex);
                // Posted back so the callback runs on the main thread.
                Schedulers.executeOnMainThread(() -> deliver(page, params));
            });
            return;
        }
        NetRequest request = new NetRequest.Builder().path(API_LIST)
                .param("tab_id", pageId)
                .param("page_index", pageIndex)
                .param("page_size", PAGE_SIZE)
                .build();
        // Only the latest handle is kept, so a second load overwrites the first one's handle.
        pending = NetClient.getInstance().send(request, new PageListener(params));
    }

    /** Drops the loads in flight; the callback hears nothing more. */
    public void release() {
        if (pending != null) {
            NetClient.getInstance().cancel(pending);
            pending = null;
        }
        // A local load still running then finds the callback null in deliver and drops its page.
        callback = null;
    }

    private PagerInfo localPage(int pageIndex) {
        List<HomeMsg> all = HomeMsgDb.queryByType(HomeMsg.TYPE_MSG_BOX);
        // from is the page's first index, capped at the list size. E.g. with 25 messages, page 2
        // starts at 10, and page 4 starts at min(25, 30) = 25, which gives an empty page.
        int from = Math.min(all.size(), (pageIndex - 1) * PAGE_SIZE);
        // Copied out of the subList view, so the page does not depend on the queried list.
        PagerInfo page = pageOf(new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        // Everything after this page is cached as one page. E.g. 25 messages and page 1 give rows
        // 0 to 9 now and put rows 10 to 24 in PageCache; with exactly 10 messages nothing is
        // cached.
        if (all.size() > from + PAGE_SIZE) {
            PageCache.getInstance().put(LOCAL_TAB, pageOf(new ArrayList<>(all.subList(from + PAGE_SIZE, all.size()))));
        }
        return page;
    }

    private static PagerInfo pageOf(List<HomeMsg> msgs) {
        // Only data.mList is filled; every other PagerInfo field keeps its default.
        PagerInfo page = new PagerInfo();
        page.data = new PagerInfo.Data();
        page.data.mList = msgs;
        return page;
    }

    private void deliver(PagerInfo page, RequestParams params) {
        if (callback != null) {
            callback.onLoaded(page, params);
        }
    }

    private class PageListener implements NetListener<PagerInfo> {

        private final RequestParams params;

        PageListener(RequestParams params) {
            this.params = params;
        }

        @Override
        public void onSuccess(String tag, PagerInfo data) {
            // A missing body or a nonzero errno is treated as a failure, and the body itself is
            // passed along as the response.
            if (data == null || data.errno != 0) {
                onFailure(tag, data);
                return;
            }
            deliver(data, params);
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            // Checked here as well as in deliver, so a released loader reports no failure either.
            if (callback != null) {
                callback.onLoadFailed();
            }
        }
    }

    /**
     * Gets each loaded page with what was asked, or the failure.
     */
    public interface Callback {
        void onLoaded(PagerInfo data, RequestParams pagerRequest);

        void onLoadFailed();
    }
}
