/*
 * Gson model of the message box response: the tab list and one page of messages, which are parsed
 * straight into HomeMsg rows.
 */
package com.peltelin.driver.msg.msgbox.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.msg.db.HomeMsg;

import java.util.List;

/**
 * One answer of the message box: its tabs and one page of a tab's messages.
 */
public class PagerInfo extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("tabs")
        public List<TabInfo> mTabDatas;

        @SerializedName("list")
        public List<HomeMsg> mList;
    }

    /**
     * A tab of the message box: the id its pages are asked by, its name and its unread count.
     */
    public static class TabInfo {
        @SerializedName("tab_id")
        public int mTabRequestId;

        @SerializedName("tab_name")
        public String mTabName;

        /**
         * The count shown on the tab's red dot.
         */
        @SerializedName("red_dot")
        public int mRedDotNumber;

        /**
         * Tells whether the tab's list is to be loaded again.
         */
        @SerializedName("need_refresh")
        public boolean needRefresh;
    }
}
