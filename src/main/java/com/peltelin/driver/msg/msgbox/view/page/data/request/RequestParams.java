/*
 * Immutable record of one page load, passed back with its result so the receiver can tell a
 * refresh from an append.
 */
package com.peltelin.driver.msg.msgbox.view.page.data.request;

/**
 * What one page load asked for: the tab, whether it appends (loadType 1) or refreshes (0), and the
 * page, counted from 1.
 */
public class RequestParams {

    public static final int LOAD_REFRESH = 0;
    public static final int LOAD_APPEND = 1;

    /**
     * The tab id the loader was built with.
     */
    public final int tabType;
    public final int loadType;
    public final int pageIndex;

    public RequestParams(int tabType, int loadType, int pageIndex) {
        this.tabType = tabType;
        this.loadType = loadType;
        this.pageIndex = pageIndex;
    }
}
