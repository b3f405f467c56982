/*
 * A centred text header that follows the layout's refresh events, showing the refreshing text when
 * a refresh begins and the done text when it ends. It starts with the refreshing text, so it is
 * correct when first shown.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The header shown above the list while it refreshes.
 */
public class DefaultRefreshHeader extends TextView implements RefreshUIHandler {

    public DefaultRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.msgbox_refresh_header_padding);
        setPadding(0, padding, 0, padding);
        setText(R.string.msgbox_refreshing);
    }

    @Override
    public void onRefreshBegin(RefreshLayout layout) {
        setText(R.string.msgbox_refreshing);
    }

    @Override
    public void onRefreshComplete(RefreshLayout layout) {
        setText(R.string.msgbox_refresh_done);
    }
}
