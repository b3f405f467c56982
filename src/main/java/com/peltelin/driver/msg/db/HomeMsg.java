/*
 * Defines one message card as a Room row of broadcastcard, with four embedded column groups, plus
 * the flag readers the feed, the message box and the voice playback decide by. HomeMsgDb stores
 * and reads it, and the insertion and update adapters bind its fields in a fixed column order.
 * HomeListAdapter consumes it through getType and getData, and subclasses such as PaidHomeMsg fill
 * it from pushes. The read column carries three states, and the mark methods move between them so
 * that a deleted card never turns back into a read one.
 */
package com.peltelin.driver.msg.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.peltelin.driver.home.component.mainview.HomeListAdapter;

/**
 * A message card of the driver's message box and home feed, one row of the broadcastcard table.
 * The tag, the action and bottom buttons and the disappear strategy are kept as column groups and
 * are null when all their columns are.
 */
@Entity(tableName = "broadcastcard", indices = {@Index("msg_type"), @Index("msg_sub_type"),
        @Index("pushTime"), @Index("disappear_time"), @Index("uid")})
public class HomeMsg implements HomeListAdapter.ItemData {

    // The primary key starts as an empty string so the @NonNull key is never null; a second insert
    // with the same id replaces the row.
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "msg_id")
    public String mMsgId = "";

    // HomeMsgDb filters every read and the type 0 trim by this uid, so a message with no uid
    // belongs to no signed-in driver's lists.
    @ColumnInfo(name = "uid")
    public String mUid;

    /** The type of the message box's own messages, listed in its tab -9999. */
    public static final int TYPE_MSG_BOX = -999;

    /** Values of the read column. */
    static final int READ_UNREAD = 0;
    // Any value other than READ_UNREAD counts as read in isRead.
    static final int READ_READ = 1;
    // A deleted message keeps its row; HomeMsgDb's list reads drop it through withoutDeleted.
    static final int READ_DELETED = 2;

    @ColumnInfo(name = "read")
    public int mRead;

    @ColumnInfo(name = "scene_type")
    public int mSceneType;

    @ColumnInfo(name = "title")
    public String mTitle;

    @ColumnInfo(name = "sub_title")
    public String mSubTitle;

    @ColumnInfo(name = "tts_text")
    public String mTtsText;

    @ColumnInfo(name = "disappear_time")
    public long mDisappearTime;

    @ColumnInfo(name = "text")
    public String mText;

    @ColumnInfo(name = "sub_text")
    public String mSubText;

    @ColumnInfo(name = "msg_type")
    public int mMsgType;

    @ColumnInfo(name = "msg_sub_type")
    public int mMsgSubType;

    @ColumnInfo(name = "left_pic_url")
    public String mLeftPicUrl;

    @ColumnInfo(name = "could_cancel")
    public int mCouldCancel;

    @ColumnInfo(name = "mShowInMsgList")
    public int mShowInMsgList;

    @ColumnInfo(name = "source")
    public String mSource;

    @ColumnInfo(name = "posType")
    public int mPosType;

    @ColumnInfo(name = "showType")
    public int mShowType;

    // Seconds, not milliseconds: HomeMsgDb's month window is now in seconds minus MONTH_SECONDS,
    // and the type 0 trim keeps the newest five by this column.
    @ColumnInfo(name = "pushTime")
    public long mPushTimeInSeconds;

    @ColumnInfo(name = "expireTime")
    public int mExpireTime;

    @ColumnInfo(name = "voiceUrl")
    public String mVoiceUrl;

    @ColumnInfo(name = "portalType")
    public int mPortalType;

    @ColumnInfo(name = "portalUrl")
    public String mPortalUrl;

    @ColumnInfo(name = "urgent")
    public int mUrgent;

    @ColumnInfo(name = "picUrl")
    public String mPicUrl;

    @ColumnInfo(name = "redirect_type")
    public int mRedirectType;

    @ColumnInfo(name = "announceType")
    public int mAnnounceType;

    @ColumnInfo(name = "bc_type")
    public int mBcType;

    @ColumnInfo(name = "h5_text")
    public String mH5Text;

    @ColumnInfo(name = "needPublicParams")
    public int mNeedPublicParams;

    @ColumnInfo(name = "needShow")
    public int mNeedShow;

    @ColumnInfo(name = "extendValue")
    public String mExtendValue;

    @ColumnInfo(name = "oid")
    public String mOid;

    @ColumnInfo(name = "statistics_content")
    public String mStatisticsContent;

    // Room returns a null group when all of its columns are NULL, and the insertion adapter binds
    // NULL to every column of a group that is null.
    @Embedded
    public TagBean mTag;

    // This group, the bottom button and the disappear strategy each have an int column that is
    // always bound when the group is set, so once such a group is stored it reads back as non-null
    // even if its strings are null.
    @Embedded
    public ActionButton mActionButton;

    @Embedded
    public BottomButton mBottom;

    @Embedded
    public DisappearStrategy mDisappearStrategy;

    /** The message box tab the message was loaded for; not stored. */
    @Ignore
    public int msgTabType;

    /** A home feed row: a service notice (sub type 5), a picture card (show type 3) or a plain card. */
    @Override
    public int getType() {
        // The sub type is checked first, so a message of sub type 5 with show type 3 is a service
        // notice, not a picture card.
        if (mMsgSubType == 5) {
            return HomeListAdapter.TYPE_SERVE_NOTICE_MSG;
        }
        return mShowType == 3 ? HomeListAdapter.TYPE_PIC_MSG : HomeListAdapter.TYPE_NORMAL_MSG;
    }

    @Override
    public Object getData() {
        // The adapter's item and its data are the same object, so the list binds straight from the
        // message.
        return this;
    }

    /** A change of a message the home page shows makes the home page refresh. */
    public boolean needRefresh() {
        return mNeedShow == 1;
    }

    /** A message of type 1 is a block message: it stays on the home page and may force offline. */
    public boolean isBlockMsg() {
        return mMsgType == 1;
    }

    /** The message is to be read out (bc_type 1). */
    public boolean needBroadcast() {
        return mBcType == 1;
    }

    /** The message arrives without sound (announceType 1). */
    public boolean isSilent() {
        return mAnnounceType == 1;
    }

    /** An urgent message is read out even while an order is served. */
    public boolean isImportant() {
        return mUrgent == 1;
    }

    /** The message has a recorded voice to play instead of TTS. */
    public boolean hasVoice() {
        // A null or empty URL means no voice, and playback falls back to the text.
        return mVoiceUrl != null && !mVoiceUrl.isEmpty();
    }

    /** Read, or deleted (a deleted message counts as read). */
    public boolean isRead() {
        // Values outside the three constants, such as 3, also count as read.
        return mRead != READ_UNREAD;
    }

    public boolean isDeleted() {
        return mRead == READ_DELETED;
    }

    /** Marks the message read, unless it is deleted. */
    public HomeMsg markRead() {
        // Without this guard, reading a deleted message would turn 2 into 1 and bring it back into
        // the lists that withoutDeleted filters.
        if (!isDeleted()) {
            mRead = READ_READ;
        }
        // Returns itself so that a call like update(msg.markRead()) can be chained.
        return this;
    }

    /** Marks the message deleted; it stays in the table, so a repeated push does not bring it back unread. */
    public HomeMsg markDeleted() {
        // After HomeMsgDb.update stores this, listeners hear onMsgRemoved and onDeleteMsg instead
        // of an update.
        mRead = READ_DELETED;
        return this;
    }

    /** Where an order message leads: the order and how to open it. */
    public static class JumpInfo {
        @com.google.gson.annotations.SerializedName("oid")
        public String orderId;

        @com.google.gson.annotations.SerializedName("jump_type")
        public int jumpType;

        /**
         * Only the order id decides validity; a null or empty id is invalid whatever jumpType
         * holds.
         */
        public boolean isValid() {
            return orderId != null && !orderId.isEmpty();
        }
    }

    /** The label on the card: colour, text and icon. */
    public static class TagBean {
        @ColumnInfo(name = "tag_color")
        public String mColor;

        @ColumnInfo(name = "tag_text")
        public String mText;

        @ColumnInfo(name = "pic_url")
        public String mPicUrl;
    }

    /** The card's action button. */
    public static class ActionButton {
        @ColumnInfo(name = "button_type")
        public int mType;

        @ColumnInfo(name = "button_text")
        public String mText;

        @ColumnInfo(name = "button_url")
        public String mUrl;
    }

    /** The button at the card's bottom. */
    public static class BottomButton {
        @ColumnInfo(name = "bottom_type")
        public int mType;

        @ColumnInfo(name = "bottom_text")
        public String mText;

        @ColumnInfo(name = "bottom_url")
        public String mUrl;
    }

    /**
     * Names an earlier message that this one takes away: type 1 replaces it, type 2 makes it no
     * longer cancellable.
     */
    public static class DisappearStrategy {
        @ColumnInfo(name = "disappear_msg_id")
        public String mDisappearMsgId;

        @ColumnInfo(name = "disappear_type")
        public int mDisappearType;
    }
}
