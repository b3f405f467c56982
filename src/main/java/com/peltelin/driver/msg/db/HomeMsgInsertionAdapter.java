/*
 * Insert adapter Room uses for HomeMsgDao inserts: it supplies the INSERT OR REPLACE text and
 * binds a HomeMsg into its 45 placeholders. bindColumns is static and shared with
 * HomeMsgUpdateAdapter, so the column order in both SQL strings must match the indices here.
 * Scalar fields are bound directly, nullable strings as NULL or text, and each embedded group as a
 * block of three or two columns.
 */
package com.peltelin.driver.msg.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes a HomeMsg into broadcastcard, replacing the row with the same msg_id. A null column
 * group binds NULL in all its columns.
 */
class HomeMsgInsertionAdapter extends EntityInsertionAdapter<HomeMsg> {
  final HomeMsgDao_Impl dao;

  HomeMsgInsertionAdapter(HomeMsgDao_Impl daoImpl, RoomDatabase db) {
    super(db);
    dao = daoImpl;
  }

  @Override
  public String createQuery() {
    // OR REPLACE removes any existing row with the same msg_id and writes the new one in full, so
    // every column, read included, takes the new message's values.
    return "INSERT OR REPLACE INTO `broadcastcard` (`msg_id`, `uid`, `read`, `scene_type`, `title`, `sub_title`, `tts_text`, `disappear_time`, `text`, `sub_text`, `msg_type`, `msg_sub_type`, `left_pic_url`, `could_cancel`, `mShowInMsgList`, `source`, `posType`, `showType`, `pushTime`, `expireTime`, `voiceUrl`, `portalType`, `portalUrl`, `urgent`, `picUrl`, `redirect_type`, `announceType`, `bc_type`, `h5_text`, `needPublicParams`, `needShow`, `extendValue`, `oid`, `statistics_content`, `tag_color`, `tag_text`, `pic_url`, `button_type`, `button_text`, `button_url`, `bottom_type`, `bottom_text`, `bottom_url`, `disappear_msg_id`, `disappear_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HomeMsg value) {
    // Kept separate from bind so that the update adapter can bind the same 45 columns and add its
    // key after them.
    bindColumns(stmt, value);
  }

  /** Binds the 45 columns in table order, 1 to 45. */
  static void bindColumns(SupportSQLiteStatement stmt, HomeMsg value) {
    // Each nullable string is checked, because SQLite statements reject a null passed to
    // bindString and need bindNull.
    if (value.mMsgId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.mMsgId);
    }
    if (value.mUid == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.mUid);
    }
    // Int and long fields are never null, so they always bind a number; 0 is stored for an unset
    // flag.
    stmt.bindLong(3, value.mRead);
    stmt.bindLong(4, value.mSceneType);
    if (value.mTitle == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.mTitle);
    }
    if (value.mSubTitle == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.mSubTitle);
    }
    if (value.mTtsText == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.mTtsText);
    }
    stmt.bindLong(8, value.mDisappearTime);
    if (value.mText == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.mText);
    }
    if (value.mSubText == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.mSubText);
    }
    stmt.bindLong(11, value.mMsgType);
    stmt.bindLong(12, value.mMsgSubType);
    if (value.mLeftPicUrl == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.mLeftPicUrl);
    }
    stmt.bindLong(14, value.mCouldCancel);
    stmt.bindLong(15, value.mShowInMsgList);
    if (value.mSource == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.mSource);
    }
    stmt.bindLong(17, value.mPosType);
    stmt.bindLong(18, value.mShowType);
    // Seconds, as set by the parsers; the month window and the type 0 trim both read this column.
    stmt.bindLong(19, value.mPushTimeInSeconds);
    stmt.bindLong(20, value.mExpireTime);
    if (value.mVoiceUrl == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.mVoiceUrl);
    }
    stmt.bindLong(22, value.mPortalType);
    if (value.mPortalUrl == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.mPortalUrl);
    }
    stmt.bindLong(24, value.mUrgent);
    if (value.mPicUrl == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.mPicUrl);
    }
    stmt.bindLong(26, value.mRedirectType);
    stmt.bindLong(27, value.mAnnounceType);
    stmt.bindLong(28, value.mBcType);
    if (value.mH5Text == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.mH5Text);
    }
    stmt.bindLong(30, value.mNeedPublicParams);
    stmt.bindLong(31, value.mNeedShow);
    if (value.mExtendValue == null) {
      stmt.bindNull(32);
    } else {
      stmt.bindString(32, value.mExtendValue);
    }
    if (value.mOid == null) {
      stmt.bindNull(33);
    } else {
      stmt.bindString(33, value.mOid);
    }
    if (value.mStatisticsContent == null) {
      stmt.bindNull(34);
    } else {
      stmt.bindString(34, value.mStatisticsContent);
    }
    // The group is read once into a local, and a null group binds NULL to all three columns, which
    // Room reads back as a null TagBean.
    final HomeMsg.TagBean mTag = value.mTag;
    if (mTag != null) {
      if (mTag.mColor == null) {
        stmt.bindNull(35);
      } else {
        stmt.bindString(35, mTag.mColor);
      }
      if (mTag.mText == null) {
        stmt.bindNull(36);
      } else {
        stmt.bindString(36, mTag.mText);
      }
      if (mTag.mPicUrl == null) {
        stmt.bindNull(37);
      } else {
        stmt.bindString(37, mTag.mPicUrl);
      }
    } else {
      stmt.bindNull(35);
      stmt.bindNull(36);
      stmt.bindNull(37);
    }
    final HomeMsg.ActionButton mActionButton = value.mActionButton;
    if (mActionButton != null) {
      // The type is bound even when text and url are null, so a present button group never reads
      // back as all NULL.
      stmt.bindLong(38, mActionButton.mType);
      if (mActionButton.mText == null) {
        stmt.bindNull(39);
      } else {
        stmt.bindString(39, mActionButton.mText);
      }
      if (mActionButton.mUrl == null) {
        stmt.bindNull(40);
      } else {
        stmt.bindString(40, mActionButton.mUrl);
      }
    } else {
      // Columns 38 to 40 still need a value when the group is null, or the placeholder count would
      // not match.
      stmt.bindNull(38);
      stmt.bindNull(39);
      stmt.bindNull(40);
    }
    final HomeMsg.BottomButton mBottom = value.mBottom;
    if (mBottom != null) {
      stmt.bindLong(41, mBottom.mType);
      if (mBottom.mText == null) {
        stmt.bindNull(42);
      } else {
        stmt.bindString(42, mBottom.mText);
      }
      if (mBottom.mUrl == null) {
        stmt.bindNull(43);
      } else {
        stmt.bindString(43, mBottom.mUrl);
      }
    } else {
      stmt.bindNull(41);
      stmt.bindNull(42);
      stmt.bindNull(43);
    }
    final HomeMsg.DisappearStrategy mDisappearStrategy = value.mDisappearStrategy;
    // Column 45 is bound as a number whenever the strategy is set, even with a null message id.
    if (mDisappearStrategy != null) {
      if (mDisappearStrategy.mDisappearMsgId == null) {
        stmt.bindNull(44);
      } else {
        stmt.bindString(44, mDisappearStrategy.mDisappearMsgId);
      }
      stmt.bindLong(45, mDisappearStrategy.mDisappearType);
    } else {
      // A null strategy leaves both columns NULL, which Room reads back as a null group.
      stmt.bindNull(44);
      stmt.bindNull(45);
    }
  }
}
