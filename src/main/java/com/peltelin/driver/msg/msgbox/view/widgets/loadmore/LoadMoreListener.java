/*
 * Called by the list adapter when its last data row binds while the load-more footer is showing.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.loadmore;

/**
 * Asked for the next page when the list is scrolled to its end.
 */
public interface LoadMoreListener {

    void loadMore();
}
