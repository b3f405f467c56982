/*
 * Models one broadcast order offer as Gson reads it from JSON keys, and maps those fields onto the
 * OrderConfig contract the filters read. parse turns a push JSONObject into an order through its
 * text form and drops anything without an oid. The net layer fills the same fields by the same
 * @SerializedName keys. Int flags from the payload count as true only when they equal 1, and start
 * and end points are rebuilt as map Pois on each call. Some OrderConfig answers are fixed
 * constants rather than payload fields.
 */
package com.didi.sdk.business.broadorder.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广播订单: one order offer as the dispatch push and the pull answer carry it. The same JSON keys
 * serve {@link #parse(JSONObject)} and the net layer's Gson parsing.
 */
public class BroadOrder implements OrderConfig, Serializable {

    /** Pull type of an order that goes straight into serving. */
    public static final int PULL_TYPE_TOP_SPEED = 4;

    /**
     * The order's key everywhere: parse rejects an order whose oid is null or empty, and the hub
     * matches results against it.
     */
    @SerializedName("oid")
    public String mOid;

    /**
     * Must be non-empty for OrderValidityFilter to let the order through.
     */
    @SerializedName("push_token")
    public String mPushToken;

    /** Text read out when the order arrives. */
    @SerializedName("play_txt")
    public String mPlayTxt;

    @SerializedName("extra_info")
    public String mExtraInfo;

    /**
     * Compared with PULL_TYPE_TOP_SPEED by isTopSpeedOrder; a payload without pull_type leaves 0.
     */
    @SerializedName("pull_type")
    public int mPullType;

    @SerializedName("end_off_scene")
    public int mEndOffScene;

    /** The dialog to show when the order ends the driver's listening; local only. */
    public transient DialogServiceProvider.DialogInfo mInterceptPageInfo;

    @SerializedName("title")
    public String mTitleData;

    @SerializedName("title_bg")
    public String mTitleBg;

    @SerializedName("key_point_info")
    public ArrayList<BroadOrderKeyPointInfo> mKeyPointInfo;

    @SerializedName("order_type_tag")
    public String mOrderTypeTag;

    @SerializedName("tag_info")
    public TagInfo tagInfo;

    @SerializedName("tags")
    public ArrayList<TagEntity> tagEntities;

    @SerializedName("mark_info")
    public BroadOrderMarkInfo markInfo;

    @SerializedName("from_name")
    public String mFrom;

    @SerializedName("to_name")
    public String mTo;

    @SerializedName("from_lat")
    public double mFromLat;

    @SerializedName("from_lng")
    public double mFromLng;

    @SerializedName("to_lat")
    public double mToLat;

    @SerializedName("to_lng")
    public double mToLng;

    @SerializedName("dispatch_type")
    public int dispatchType;

    /**
     * is_urgent, force_play and night_mode count only when exactly 1: a value of 2 makes isUrgent
     * false.
     */
    @SerializedName("is_urgent")
    public int mUrgent;

    /**
     * Gson builds the object through its no-argument constructor, so a payload without play_tts
     * keeps this 1 and shouldPlayTts is true; only an explicit value other than 1 turns speech
     * off.
     */
    @SerializedName("play_tts")
    public int mPlayTts = 1;

    @SerializedName("force_play")
    public int mForcePlay;

    @SerializedName("night_mode")
    public int mNightMode;

    @SerializedName("broadcast_type")
    public int mBroadcastType;

    @SerializedName("history_num")
    public int mHistoryNum;

    @SerializedName("is_assign")
    public int mAssign;

    /**
     * Feeds both getLevel and getPriority.
     */
    @SerializedName("level")
    public int mLevel;

    @SerializedName("remark")
    public String mRemark;

    /** Set on orders the driver picked from the order selector list. */
    public boolean isFromHhOrderSelector;

    /** Set on orders grabbed from a dmc message. */
    public boolean isGrabFromDmcMsg;

    /**
     * Reads an order from a push payload; null when the payload has no order id.
     */
    @Nullable
    public static BroadOrder parse(@Nullable JSONObject object) {
        // A null payload gives null rather than throwing.
        if (object == null) {
            return null;
        }
        try {
            // Goes through the JSON text so that Gson applies the same @SerializedName keys as the
            // net layer; each call makes a new Gson instance.
            BroadOrder order = new Gson().fromJson(object.toString(), BroadOrder.class);
            // Example: {"oid":""} and a payload with no oid both give null, while {"oid":"A"}
            // gives an order.
            return order == null || order.mOid == null || order.mOid.isEmpty() ? null : order;
        } catch (RuntimeException e) {
            // Gson's parse errors are RuntimeExceptions, so a malformed payload gives null instead
            // of failing the caller.
            return null;
        }
    }

    public String getOid() {
        return mOid;
    }

    @Override
    public String getOrderId() {
        return mOid;
    }

    @Override
    public String getPushToken() {
        return mPushToken;
    }

    @Override
    public int getBroadcastType() {
        return mBroadcastType;
    }

    @Override
    public int getHistoryNum() {
        return mHistoryNum;
    }

    public boolean isTopSpeedOrder() {
        return mPullType == PULL_TYPE_TOP_SPEED;
    }

    public boolean isUrgent() {
        return mUrgent == 1;
    }

    public boolean shouldPlayTts() {
        return mPlayTts == 1;
    }

    @Override
    public boolean isForcePlay() {
        return mForcePlay == 1;
    }

    @Override
    public boolean isNightMode() {
        return mNightMode == 1;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public boolean isAutoAccept() {
        // This and the other constant overrides give every order the same answer, whatever the
        // payload holds.
        return false;
    }

    @NonNull
    @Override
    public MapServiceProvider.Poi getStartPoint() {
        return poi(mFrom, mFromLat, mFromLng);
    }

    @NonNull
    @Override
    public MapServiceProvider.Poi getEndPoint() {
        return poi(mTo, mToLat, mToLng);
    }

    /**
     * A new Poi on every call, so changing a returned point leaves the order's own coordinates as
     * they were.
     */
    private static MapServiceProvider.Poi poi(String name, double lat, double lng) {
        MapServiceProvider.Poi poi = new MapServiceProvider.Poi();
        poi.displayName = name;
        poi.latitude = lat;
        poi.longitude = lng;
        return poi;
    }

    @Override
    public String getTitle() {
        return mTitleData;
    }

    @Override
    public String getRemark() {
        return mRemark;
    }

    @Override
    public boolean isShared() {
        return false;
    }

    @Override
    public boolean isCancellable() {
        return true;
    }

    @Override
    public boolean isPreferred() {
        return false;
    }

    /** Sent as is_assign: 1 for an order assigned to the driver. */
    @Override
    public int getTimeout() {
        return mAssign;
    }

    @Override
    public boolean isShowRoute() {
        return false;
    }

    @Override
    public int getMaxRetry() {
        return 0;
    }

    @Override
    public boolean isStrict() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public int getPriority() {
        return mLevel;
    }

    /** Sent as push_token: the token the order was pushed with. */
    @Override
    public String getDescription() {
        return mPushToken;
    }

    @NonNull
    @Override
    public String toString() {
        // Only oid, pull type and the spoken text appear; the push token and coordinates are left
        // out.
        return "BroadOrder{oid=" + mOid + ", pullType=" + mPullType + ", playTxt=" + mPlayTxt + "}";
    }

    /** The commission icon of the order card. */
    public static class TagInfo implements Serializable {
        @SerializedName("tag_icon_url")
        public String tagIconUrl;
    }

    /** One tag of the order card's tag row. */
    public static class TagEntity implements ITag, Serializable {
        @SerializedName("text")
        public String text;

        @SerializedName("text_color")
        public String textColor;

        @SerializedName("icon_url")
        public String iconUrl;

        @SerializedName("bg_colors")
        public String[] backgroundColors;

        @Override
        public String optIconUrl() {
            return iconUrl;
        }

        @Override
        public String optText() {
            return text;
        }

        @Override
        public String optTextColor() {
            return textColor;
        }

        @Override
        public String[] optBackgroundColors() {
            // Returns the array itself, so a caller that writes into it changes this tag.
            return backgroundColors;
        }
    }
}
