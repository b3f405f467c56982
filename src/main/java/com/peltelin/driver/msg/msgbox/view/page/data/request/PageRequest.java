/*
 * Tracks the last page shown for a tab, so the next load knows which index to ask for. It starts
 * at page 1 and changes only when setCurrentPage is called.
 */
package com.peltelin.driver.msg.msgbox.view.page.data.request;

/**
 * The paging state of one message box page: its tab and the last page shown, counted from 1.
 */
public class PageRequest {

    private final int pageType;
    private final String pageName;
    /**
     * Starts at the first page, so before any set the next page is 2.
     */
    private int currentPage = 1;

    public PageRequest(int pageType, String pageName) {
        this.pageType = pageType;
        this.pageName = pageName;
    }

    public int getPageType() {
        return pageType;
    }

    public int getFirstPage() {
        return 1;
    }

    /** The page after the last one shown. */
    public int getNextPage() {
        // E.g. after setCurrentPage(2) this returns 3.
        return currentPage + 1;
    }

    /** The page a scroll to the end asks for: the one after the last shown. */
    public int getMorePage() {
        return currentPage + 1;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
