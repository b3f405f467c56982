/*
 * Holds at most one extra page, tagged with the page type it belongs to; put replaces both.
 * Callers check hasCache for their type, then take the page with getCachedPage, which empties the
 * cache so each page is handed out only once.
 */
package com.peltelin.driver.msg.msgbox.view.page.data;

import com.peltelin.driver.msg.msgbox.model.PagerInfo;

/**
 * The rest of a page list that is at hand already (the local messages, read at once), handed out
 * once as the next page.
 */
public final class PageCache {

    private static final PageCache INSTANCE = new PageCache();

    private int pageType;
    private PagerInfo cachedPage;

    private PageCache() {
    }

    public static PageCache getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private, so only the loader in this package fills it.
     */
    synchronized void put(int pageType, PagerInfo page) {
        this.pageType = pageType;
        this.cachedPage = page;
    }

    public synchronized boolean hasCache(int pageType) {
        // The type must match too, so a page stored for one tab is never reported for another.
        return cachedPage != null && this.pageType == pageType;
    }

    /** The cached page, which is then dropped. */
    public synchronized PagerInfo getCachedPage() {
        PagerInfo page = cachedPage;
        cachedPage = null;
        return page;
    }
}
