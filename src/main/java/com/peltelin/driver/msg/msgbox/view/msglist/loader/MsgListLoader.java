/*
 * Sends one tabs request per load call, with the page type as its parameter. From either response
 * callback it answers the listener with the fresh tabs when the backend returns some, and
 * otherwise with the cached ones. Only a non-empty answer replaces the cache, so the cache always
 * holds the last non-empty list.
 */
package com.peltelin.driver.msg.msgbox.view.msglist.loader;

import android.content.Context;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.util.MsgBoxLogger;

import java.util.List;

/**
 * Loads the tabs of the message box from the backend. The listener gets them, or on a failure the
 * tabs loaded last (null when there are none).
 */
public class MsgListLoader {

    /** The backend's list of message box tabs. */
    static final String API_TABS = "dGetMsgBoxTabs/index";

    private final int pageType;
    private final LoadListener listener;

    /**
     * @param context not used; the request goes through the app's {@link NetClient}
     */
    public MsgListLoader(Context context, int pageType, LoadListener listener) {
        this.pageType = pageType;
        this.listener = listener;
    }

    public void load() {
        NetRequest request = new NetRequest.Builder().path(API_TABS).param("page_type", pageType).build();
        NetClient.getInstance().send(request, new TabsListener());
    }

    private class TabsListener implements NetListener<PagerInfo> {

        @Override
        public void onSuccess(String tag, PagerInfo data) {
            // A null response, null data or a null list all count as no tabs.
            List<PagerInfo.TabInfo> tabs = data == null || data.data == null ? null : data.data.mTabDatas;
            // An empty list is handled like a missing one: it does not overwrite the cache, and
            // the listener gets the cached tabs instead. E.g. an empty answer after a load of
            // three tabs still shows those three.
            if (tabs != null && !tabs.isEmpty()) {
                MsgListCache.getInstance().putTabs(tabs);
            } else {
                tabs = MsgListCache.getInstance().getTabs();
            }
            listener.onLoaded(tabs);
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            // A null response is still logged, with an empty message.
            MsgBoxLogger.log("load tabs failed: " + (response == null ? "" : response.errmsg));
            // The listener gets null when no load has yet returned tabs, or after the cache was
            // cleared.
            listener.onLoaded(MsgListCache.getInstance().getTabs());
        }
    }

    /**
     * Gets the tabs, or null when there are none.
     */
    public interface LoadListener {
        void onLoaded(List<PagerInfo.TabInfo> tabInfoList);
    }
}
