package com.peltelin.driver.msg.msgbox.view.widgets.recycler;

/**
 * The view that holds a {@link LoadMoreAdapter}'s list.
 */
public interface ListContainer {
}
