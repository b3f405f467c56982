/*
 * Keeps one process-wide copy of the last non-empty tab list. The loader in this package writes
 * and reads it, and outside callers can clear it. All access is synchronized on the single
 * instance.
 */
package com.peltelin.driver.msg.msgbox.view.msglist.loader;

import com.peltelin.driver.msg.msgbox.model.PagerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the message box as last loaded, shown when loading them again fails.
 */
public final class MsgListCache {

    private static final MsgListCache INSTANCE = new MsgListCache();

    private List<PagerInfo.TabInfo> tabs;

    private MsgListCache() {
    }

    public static MsgListCache getInstance() {
        return INSTANCE;
    }

    synchronized void putTabs(List<PagerInfo.TabInfo> tabInfoList) {
        // Copies the list so that later changes to the caller's list do not alter the cache; the
        // tab objects themselves are shared.
        tabs = tabInfoList == null ? null : new ArrayList<>(tabInfoList);
    }

    synchronized List<PagerInfo.TabInfo> getTabs() {
        return tabs;
    }

    public synchronized void clear() {
        tabs = null;
    }
}
