// PROVISIONAL: owned by raw
package com.peltelin.driver.msg.db;

import com.peltelin.driver.home.component.mainview.HomeListAdapter;

/** A home message card. */
public class HomeMsg implements HomeListAdapter.ItemData {

    public int mMsgType;

    /** Whether a change of this message refreshes the home page. */
    public boolean needRefresh() {
        return false;
    }

    @Override
    public int getType() {
        return mMsgType;
    }

    @Override
    public Object getData() {
        return this;
    }
}
