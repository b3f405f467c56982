/*
 * Each callback is handed the layout whose refresh begins or completes, so one handler can follow
 * several layouts.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

/**
 * Follows the state of a {@link RefreshLayout}: a refresh starts or ends.
 */
public interface RefreshUIHandler {

    void onRefreshBegin(RefreshLayout layout);

    void onRefreshComplete(RefreshLayout layout);
}
