/*
 * Holds the status check answer as Gson reads it. errno and errmsg come from BaseNetResponse, and
 * data.items is the step list StateDetectActivity shows. Each step carries its name, status,
 * detail lines and action.
 */
package com.peltelin.driver.gsui.statedetected;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the driver state check (dCheckDriverStatus): each check step with its result.
 */
public class StateDetectResult extends BaseNetResponse {

    /**
     * A null data makes StateDetectActivity treat the answer as a failure.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * Null or empty shows the no-detect text instead of a list.
         */
        @SerializedName("items")
        public List<StateDetectItem> items;
    }

    /** One check step. */
    public static class StateDetectItem {
        @SerializedName("name")
        public String mName;

        /** -1 not checked, 0 normal, any other value an exception. */
        @SerializedName("status")
        public int mStatus;

        @SerializedName("details")
        public List<StateDetectDetail> mDetails;

        @SerializedName("action_info")
        public ActionInfo mActionInfo;
    }

    /** One line of what an exception found. */
    public static class StateDetectDetail {
        @SerializedName("content")
        public String mContent;
    }

    /** What the step's button does: urlType 0 opens actionUrl, 1 shows the settings dialog, 2 goes home. */
    public static class ActionInfo {
        @SerializedName("button_text")
        public String buttonText;

        /**
         * An absent url_type stays 0, the same value as an explicit 0.
         */
        @SerializedName("url_type")
        public int urlType;

        @SerializedName("action_url")
        public String actionUrl;
    }
}
