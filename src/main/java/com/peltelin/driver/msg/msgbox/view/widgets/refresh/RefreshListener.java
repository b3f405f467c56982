/*
 * The layout passes itself, its content view and its header view to canRefresh; onRefresh is
 * handed only the layout.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.view.View;

/**
 * Decides whether a pull may refresh, and refreshes.
 */
public interface RefreshListener {

    boolean canRefresh(RefreshLayout layout, View content, View header);

    void onRefresh(RefreshLayout layout);
}
