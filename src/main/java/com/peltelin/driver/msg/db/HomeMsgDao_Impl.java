/*
 * Stores and fetches HomeMsg records through a RoomDatabase, implementing HomeMsgDao. Writes go
 * through helper objects built once in the constructor: an insertion adapter, an update adapter
 * and two reusable delete statements. Each write runs inside its own transaction, which commits
 * only if the call returns normally. Reads build a pooled RoomSQLiteQuery against the
 * broadcastcard table, bind their arguments by position, walk the Cursor and copy the resolved
 * columns into new HomeMsg objects, assembling four nested objects from grouped columns. The state
 * shared between calls is the db field plus the pooled statements, which the delete and query
 * methods acquire at the start and release in a finally block.
 */
package com.peltelin.driver.msg.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-call data in fields. Every query method creates its own statement, cursor and
 * result list, so the objects returned by one call are never handed out again by the next.
 */
public final class HomeMsgDao_Impl implements HomeMsgDao {
  /**
   * The database that every method goes through, both for transactions on the write paths and for
   * running queries. The four helper objects built in the constructor are bound to this same
   * instance.
   */
  private final RoomDatabase db;

  /**
   * Turns a HomeMsg into an insert on the database. How an already existing row is treated is
   * decided inside the adapter class, not here.
   */
  private final androidx.room.EntityInsertionAdapter<HomeMsg> insertionAdapterOfHomeMsg;

  /**
   * Writes a HomeMsg's fields back to its stored row. Only updateMsg uses it.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<HomeMsg> updateAdapterOfHomeMsg;

  /**
   * Reusable compiled delete that takes three positional arguments. Only deleteByType uses it.
   */
  private final SharedSQLiteStatement deleteByTypeStatement;

  /**
   * Reusable compiled delete that takes three positional arguments. Only deleteOldType0Msgs uses
   * it, binding the same uid at every position.
   */
  private final SharedSQLiteStatement deleteByUidStatement;

  /**
   * Builds the four write helpers once from the given database. The query methods need nothing
   * from here beyond the db field, because they build their statements on each call.
   */
  public HomeMsgDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Each helper is given this DAO and the same database, which ties all four to one connection
    // source.
    this.insertionAdapterOfHomeMsg = new HomeMsgInsertionAdapter(this, __db);
    this.updateAdapterOfHomeMsg = new HomeMsgUpdateAdapter(this, __db);
    this.deleteByTypeStatement = new DeleteByTypeStatement(this, __db);
    this.deleteByUidStatement = new DeleteByUidStatement(this, __db);
  }

  /**
   * Inserts one message atomically. The insert either commits in full, or, if the adapter throws,
   * is rolled back and the exception reaches the caller.
   */
  @Override
  public void insertMsg(final HomeMsg msg) {
    db.beginTransaction();
    try {
      // The adapter binds the message's fields and runs its insert statement. Any exception it
      // throws bypasses the success mark on the next line.
      insertionAdapterOfHomeMsg.insert(msg);
      // Success is marked only after insert returns. An exception skips this line, and
      // endTransaction then rolls the work back instead of committing it.
      db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exceptional path, so the transaction begun above never
      // stays open after the method exits.
      db.endTransaction();
    }
  }

  /**
   * Updates one stored message inside its own transaction. The row count that handle returns is
   * discarded, so a message with no matching stored row changes nothing and the caller gets no
   * sign of it.
   */
  @Override
  public void updateMsg(final HomeMsg msg) {
    db.beginTransaction();
    try {
      // handle binds the message and runs the adapter's update. If it throws,
      // setTransactionSuccessful is skipped and the update is rolled back.
      updateAdapterOfHomeMsg.handle(msg);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes through the shared delete statement, passing msgType, uid and pushTime as its first,
   * second and third arguments. The SQL that decides which rows go lives in the statement class,
   * so the binding order here must match its placeholders.
   */
  @Override
  public void deleteByType(final int msgType, final int uid, final String pushTime) {
    // The compiled statement is taken from the shared pool before the transaction starts. It is
    // handed back only after the transaction ends, in the finally block below.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByTypeStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // msgType and uid are Java ints, bound as SQLite integers through bindLong. Widening an int
      // to a long cannot lose any value.
      _stmt.bindLong(_argIndex, msgType);
      _argIndex = 2;
      // uid is an int in this method, unlike the String uid taken by the query methods and
      // deleteOldType0Msgs, so it is bound as an integer.
      _stmt.bindLong(_argIndex, uid);
      _argIndex = 3;
      // A null pushTime is bound as SQL NULL instead of causing an exception, so callers may pass
      // null. The effect then depends on how the statement's SQL uses that argument.
      if (pushTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pushTime);
      }
      // Runs the delete. executeUpdateDelete returns the number of rows removed, but the value is
      // not kept, so deleting nothing goes unreported.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // The transaction is closed first and the statement released second, so the statement stays
      // held until the delete is committed or rolled back. Releasing it lets a later caller reuse
      // the same compiled statement.
      db.endTransaction();
      deleteByTypeStatement.release(_stmt);
    }
  }

  /**
   * Deletes through the second shared statement, feeding the single uid argument into all three of
   * its placeholders. The statement's own SQL determines which rows are removed.
   */
  @Override
  public void deleteOldType0Msgs(final String uid) {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByUidStatement.acquire();
    db.beginTransaction();
    try {
      // The three binds are identical because the statement expects uid at positions 1, 2 and 3.
      // If the statement's placeholder count changes, this list must be edited to match.
      int _argIndex = 1;
      // Each of the three positions checks for null separately. A null uid therefore becomes SQL
      // NULL at every position, and none of the binds throws.
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _argIndex = 2;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _argIndex = 3;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      // The deleted row count is ignored here as well. A uid with nothing to remove completes
      // silently.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // Uses the same close-then-release order as deleteByType. The finally block runs even when
      // binding or the delete throws.
      db.endTransaction();
      // Returning the statement to the shared pool lets a later deleteOldType0Msgs call reuse it.
      deleteByUidStatement.release(_stmt);
    }
  }

  /**
   * Returns messages of every type except 1 for one uid, newest pushTime first. A row qualifies
   * only if its disappear_time is nonzero and strictly greater than systemCurrentTime, and its
   * pushTime is at least daysAgo. Example with systemCurrentTime 1000 and daysAgo 500: a row with
   * disappear_time 1200 and pushTime 600 is kept. disappear_time 1000 fails, because 1000 < 1000
   * is false. pushTime 499 fails the lower bound, and disappear_time 0 is excluded whatever the
   * other values are.
   */
  @Override
  public List<HomeMsg> queryValidNotType1Msgs(long systemCurrentTime, long daysAgo, String uid) {
    // daysAgo is compared directly with the pushTime column using >=. The caller must therefore
    // pass a value in the same units as the stored pushTime, not a count of days. Rows with equal
    // pushTime come back in no defined order.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type != 1 AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC";
    // Takes a pooled query object sized for three arguments. It must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Position 1 is the ? in '? < disappear_time', so systemCurrentTime is the value that
    // disappear_time must exceed.
    _statement.bindLong(_argIndex, systemCurrentTime);
    _argIndex = 2;
    // Position 2 feeds the pushTime >= ? lower bound.
    _statement.bindLong(_argIndex, daysAgo);
    _argIndex = 3;
    // A null uid binds SQL NULL, and uid = NULL is never true in SQL. A null uid therefore yields
    // an empty list, not every user's messages.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Runs the query outside any transaction and returns a cursor over the matching rows. The
    // mapping below reads each column through an index resolved by name, so it does not depend on
    // the table's column order.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are resolved once before the loop rather than on every row.
      // getColumnIndexOrThrow throws IllegalArgumentException if any of these names is missing
      // from the result, so a schema change that drops or renames a column fails here.
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfMSceneType = _cursor.getColumnIndexOrThrow("scene_type");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfMSubTitle = _cursor.getColumnIndexOrThrow("sub_title");
      final int _cursorIndexOfMTtsText = _cursor.getColumnIndexOrThrow("tts_text");
      final int _cursorIndexOfMDisappearTime = _cursor.getColumnIndexOrThrow("disappear_time");
      final int _cursorIndexOfMText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfMSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final int _cursorIndexOfMMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfMMsgSubType = _cursor.getColumnIndexOrThrow("msg_sub_type");
      final int _cursorIndexOfMLeftPicUrl = _cursor.getColumnIndexOrThrow("left_pic_url");
      final int _cursorIndexOfMCouldCancel = _cursor.getColumnIndexOrThrow("could_cancel");
      // This column is literally named mShowInMsgList, unlike the snake_case and camelCase names
      // around it. The string must match the table's column name exactly.
      final int _cursorIndexOfMShowInMsgList = _cursor.getColumnIndexOrThrow("mShowInMsgList");
      final int _cursorIndexOfMSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfMPosType = _cursor.getColumnIndexOrThrow("posType");
      final int _cursorIndexOfMShowType = _cursor.getColumnIndexOrThrow("showType");
      // The pushTime column fills mPushTimeInSeconds. It is the same column that the WHERE and
      // ORDER BY clauses use.
      final int _cursorIndexOfMPushTimeInSeconds = _cursor.getColumnIndexOrThrow("pushTime");
      final int _cursorIndexOfMExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      final int _cursorIndexOfMVoiceUrl = _cursor.getColumnIndexOrThrow("voiceUrl");
      final int _cursorIndexOfMPortalType = _cursor.getColumnIndexOrThrow("portalType");
      final int _cursorIndexOfMPortalUrl = _cursor.getColumnIndexOrThrow("portalUrl");
      final int _cursorIndexOfMUrgent = _cursor.getColumnIndexOrThrow("urgent");
      final int _cursorIndexOfMPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfMRedirectType = _cursor.getColumnIndexOrThrow("redirect_type");
      final int _cursorIndexOfMAnnounceType = _cursor.getColumnIndexOrThrow("announceType");
      final int _cursorIndexOfMBcType = _cursor.getColumnIndexOrThrow("bc_type");
      final int _cursorIndexOfMH5Text = _cursor.getColumnIndexOrThrow("h5_text");
      final int _cursorIndexOfMNeedPublicParams = _cursor.getColumnIndexOrThrow("needPublicParams");
      final int _cursorIndexOfMNeedShow = _cursor.getColumnIndexOrThrow("needShow");
      final int _cursorIndexOfMExtendValue = _cursor.getColumnIndexOrThrow("extendValue");
      final int _cursorIndexOfMOid = _cursor.getColumnIndexOrThrow("oid");
      final int _cursorIndexOfMStatisticsContent = _cursor.getColumnIndexOrThrow("statistics_content");
      // tag_color, tag_text and pic_url make up the nested tag. pic_url is a different column from
      // the picUrl read a few lines above, and swapping the two names would fill the wrong field.
      final int _cursorIndexOfMTag = _cursor.getColumnIndexOrThrow("tag_color");
      final int _cursorIndexOfMTag_1 = _cursor.getColumnIndexOrThrow("tag_text");
      final int _cursorIndexOfMTag_2 = _cursor.getColumnIndexOrThrow("pic_url");
      // button_type, button_text and button_url are the three columns behind the nested action
      // button.
      final int _cursorIndexOfMActionButton = _cursor.getColumnIndexOrThrow("button_type");
      final int _cursorIndexOfMActionButton_1 = _cursor.getColumnIndexOrThrow("button_text");
      final int _cursorIndexOfMActionButton_2 = _cursor.getColumnIndexOrThrow("button_url");
      // bottom_type, bottom_text and bottom_url likewise back the bottom button.
      final int _cursorIndexOfMBottom = _cursor.getColumnIndexOrThrow("bottom_type");
      final int _cursorIndexOfMBottom_1 = _cursor.getColumnIndexOrThrow("bottom_text");
      final int _cursorIndexOfMBottom_2 = _cursor.getColumnIndexOrThrow("bottom_url");
      // The disappear strategy is backed by only two columns, disappear_msg_id and disappear_type.
      final int _cursorIndexOfMDisappearStrategy = _cursor.getColumnIndexOrThrow("disappear_msg_id");
      final int _cursorIndexOfMDisappearStrategy_1 = _cursor.getColumnIndexOrThrow("disappear_type");
      // Sizes the list to the cursor's row count, so adding each mapped row never triggers a
      // resize.
      final List<HomeMsg> _result = new ArrayList<HomeMsg>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext runs the body once per row and not
      // at all for an empty result.
      while(_cursor.moveToNext()) {
        final HomeMsg _item;
        final String _tmpMMsgId;
        // String columns are read with getString, and int flags such as read, scene_type and
        // could_cancel with getInt. The getter used for each column must match the type of the
        // HomeMsg field it fills.
        _tmpMMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpMUid;
        _tmpMUid = _cursor.getString(_cursorIndexOfMUid);
        final int _tmpMRead;
        _tmpMRead = _cursor.getInt(_cursorIndexOfMRead);
        final int _tmpMSceneType;
        _tmpMSceneType = _cursor.getInt(_cursorIndexOfMSceneType);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpMSubTitle;
        _tmpMSubTitle = _cursor.getString(_cursorIndexOfMSubTitle);
        final String _tmpMTtsText;
        _tmpMTtsText = _cursor.getString(_cursorIndexOfMTtsText);
        final long _tmpMDisappearTime;
        // disappear_time and pushTime are read as long, while expireTime below is read as int.
        // Keep each getter matched to the Java type of its field.
        _tmpMDisappearTime = _cursor.getLong(_cursorIndexOfMDisappearTime);
        final String _tmpMText;
        _tmpMText = _cursor.getString(_cursorIndexOfMText);
        final String _tmpMSubText;
        _tmpMSubText = _cursor.getString(_cursorIndexOfMSubText);
        final int _tmpMMsgType;
        _tmpMMsgType = _cursor.getInt(_cursorIndexOfMMsgType);
        final int _tmpMMsgSubType;
        _tmpMMsgSubType = _cursor.getInt(_cursorIndexOfMMsgSubType);
        final String _tmpMLeftPicUrl;
        _tmpMLeftPicUrl = _cursor.getString(_cursorIndexOfMLeftPicUrl);
        final int _tmpMCouldCancel;
        _tmpMCouldCancel = _cursor.getInt(_cursorIndexOfMCouldCancel);
        final int _tmpMShowInMsgList;
        _tmpMShowInMsgList = _cursor.getInt(_cursorIndexOfMShowInMsgList);
        final String _tmpMSource;
        _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
        final int _tmpMPosType;
        _tmpMPosType = _cursor.getInt(_cursorIndexOfMPosType);
        final int _tmpMShowType;
        _tmpMShowType = _cursor.getInt(_cursorIndexOfMShowType);
        final long _tmpMPushTimeInSeconds;
        _tmpMPushTimeInSeconds = _cursor.getLong(_cursorIndexOfMPushTimeInSeconds);
        final int _tmpMExpireTime;
        _tmpMExpireTime = _cursor.getInt(_cursorIndexOfMExpireTime);
        final String _tmpMVoiceUrl;
        _tmpMVoiceUrl = _cursor.getString(_cursorIndexOfMVoiceUrl);
        final int _tmpMPortalType;
        _tmpMPortalType = _cursor.getInt(_cursorIndexOfMPortalType);
        final String _tmpMPortalUrl;
        _tmpMPortalUrl = _cursor.getString(_cursorIndexOfMPortalUrl);
        final int _tmpMUrgent;
        _tmpMUrgent = _cursor.getInt(_cursorIndexOfMUrgent);
        final String _tmpMPicUrl;
        _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        final int _tmpMRedirectType;
        _tmpMRedirectType = _cursor.getInt(_cursorIndexOfMRedirectType);
        final int _tmpMAnnounceType;
        _tmpMAnnounceType = _cursor.getInt(_cursorIndexOfMAnnounceType);
        final int _tmpMBcType;
        _tmpMBcType = _cursor.getInt(_cursorIndexOfMBcType);
        final String _tmpMH5Text;
        _tmpMH5Text = _cursor.getString(_cursorIndexOfMH5Text);
        final int _tmpMNeedPublicParams;
        _tmpMNeedPublicParams = _cursor.getInt(_cursorIndexOfMNeedPublicParams);
        final int _tmpMNeedShow;
        _tmpMNeedShow = _cursor.getInt(_cursorIndexOfMNeedShow);
        final String _tmpMExtendValue;
        _tmpMExtendValue = _cursor.getString(_cursorIndexOfMExtendValue);
        final String _tmpMOid;
        _tmpMOid = _cursor.getString(_cursorIndexOfMOid);
        final String _tmpMStatisticsContent;
        _tmpMStatisticsContent = _cursor.getString(_cursorIndexOfMStatisticsContent);
        final HomeMsg.TagBean _tmpMTag;
        // The tag becomes null only when all three of its columns are NULL. If even one of them
        // holds a value, a TagBean is created and all three of its fields are read, whichever ones
        // are NULL.
        if (_cursor.isNull(_cursorIndexOfMTag) && _cursor.isNull(_cursorIndexOfMTag_1) && _cursor.isNull(_cursorIndexOfMTag_2)) {
          _tmpMTag = null;
        } else {
          _tmpMTag = new HomeMsg.TagBean();
          _tmpMTag.mColor = _cursor.getString(_cursorIndexOfMTag);
          _tmpMTag.mText = _cursor.getString(_cursorIndexOfMTag_1);
          _tmpMTag.mPicUrl = _cursor.getString(_cursorIndexOfMTag_2);
        }
        final HomeMsg.ActionButton _tmpMActionButton;
        // The action button follows the same all-NULL rule. Three NULL columns give null; anything
        // else gives a new ActionButton whose type is read with getInt.
        if (_cursor.isNull(_cursorIndexOfMActionButton) && _cursor.isNull(_cursorIndexOfMActionButton_1) && _cursor.isNull(_cursorIndexOfMActionButton_2)) {
          _tmpMActionButton = null;
        } else {
          _tmpMActionButton = new HomeMsg.ActionButton();
          // The button type is an int column, while its text and url are strings.
          _tmpMActionButton.mType = _cursor.getInt(_cursorIndexOfMActionButton);
          _tmpMActionButton.mText = _cursor.getString(_cursorIndexOfMActionButton_1);
          _tmpMActionButton.mUrl = _cursor.getString(_cursorIndexOfMActionButton_2);
        }
        final HomeMsg.BottomButton _tmpMBottom;
        // The bottom button follows the same rule over its own three columns.
        if (_cursor.isNull(_cursorIndexOfMBottom) && _cursor.isNull(_cursorIndexOfMBottom_1) && _cursor.isNull(_cursorIndexOfMBottom_2)) {
          _tmpMBottom = null;
        } else {
          _tmpMBottom = new HomeMsg.BottomButton();
          _tmpMBottom.mType = _cursor.getInt(_cursorIndexOfMBottom);
          _tmpMBottom.mText = _cursor.getString(_cursorIndexOfMBottom_1);
          _tmpMBottom.mUrl = _cursor.getString(_cursorIndexOfMBottom_2);
        }
        final HomeMsg.DisappearStrategy _tmpMDisappearStrategy;
        // The disappear strategy checks only its two columns. A row with both of them NULL leaves
        // mDisappearStrategy null.
        if (_cursor.isNull(_cursorIndexOfMDisappearStrategy) && _cursor.isNull(_cursorIndexOfMDisappearStrategy_1)) {
          _tmpMDisappearStrategy = null;
        } else {
          _tmpMDisappearStrategy = new HomeMsg.DisappearStrategy();
          // mDisappearMsgId is filled from disappear_msg_id as a string, and mDisappearType from
          // disappear_type as an int.
          _tmpMDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfMDisappearStrategy);
          _tmpMDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfMDisappearStrategy_1);
        }
        // The HomeMsg is created with its no-argument constructor and filled field by field after
        // every column has been read. The entity therefore needs that constructor and writable
        // fields.
        _item = new HomeMsg();
        _item.mMsgId = _tmpMMsgId;
        _item.mUid = _tmpMUid;
        _item.mRead = _tmpMRead;
        _item.mSceneType = _tmpMSceneType;
        _item.mTitle = _tmpMTitle;
        _item.mSubTitle = _tmpMSubTitle;
        _item.mTtsText = _tmpMTtsText;
        _item.mDisappearTime = _tmpMDisappearTime;
        _item.mText = _tmpMText;
        _item.mSubText = _tmpMSubText;
        _item.mMsgType = _tmpMMsgType;
        _item.mMsgSubType = _tmpMMsgSubType;
        _item.mLeftPicUrl = _tmpMLeftPicUrl;
        _item.mCouldCancel = _tmpMCouldCancel;
        _item.mShowInMsgList = _tmpMShowInMsgList;
        _item.mSource = _tmpMSource;
        _item.mPosType = _tmpMPosType;
        _item.mShowType = _tmpMShowType;
        _item.mPushTimeInSeconds = _tmpMPushTimeInSeconds;
        _item.mExpireTime = _tmpMExpireTime;
        _item.mVoiceUrl = _tmpMVoiceUrl;
        _item.mPortalType = _tmpMPortalType;
        _item.mPortalUrl = _tmpMPortalUrl;
        _item.mUrgent = _tmpMUrgent;
        _item.mPicUrl = _tmpMPicUrl;
        _item.mRedirectType = _tmpMRedirectType;
        _item.mAnnounceType = _tmpMAnnounceType;
        _item.mBcType = _tmpMBcType;
        _item.mH5Text = _tmpMH5Text;
        _item.mNeedPublicParams = _tmpMNeedPublicParams;
        _item.mNeedShow = _tmpMNeedShow;
        _item.mExtendValue = _tmpMExtendValue;
        _item.mOid = _tmpMOid;
        _item.mStatisticsContent = _tmpMStatisticsContent;
        // The four nested objects are attached last. Any of them may be null, depending on the
        // checks above.
        _item.mTag = _tmpMTag;
        _item.mActionButton = _tmpMActionButton;
        _item.mBottom = _tmpMBottom;
        _item.mDisappearStrategy = _tmpMDisappearStrategy;
        // Rows are appended in cursor order, which keeps the pushTime DESC order from the SQL.
        _result.add(_item);
      }
      // When nothing matches, the method returns an empty list, not null.
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps run even if
      // mapping a row throws, so no cursor is left open.
      _cursor.close();
      // Releasing returns the query object to Room's shared pool. Using _statement after this line
      // would touch an object that another query may already hold.
      _statement.release();
    }
  }

  /**
   * Counterpart of queryValidNotType1Msgs, limited to msg_type = 1, with the same disappear_time
   * and pushTime window and the same newest-first order. Example with systemCurrentTime 1000 and
   * daysAgo 500: a type-1 row with disappear_time 1500 and pushTime 700 is returned here. The same
   * row with msg_type 2 would come from the other query instead. Between them, the two queries
   * split the rows with a nonzero disappear_time by type, with no overlap.
   */
  @Override
  public List<HomeMsg> queryValidType1Msgs(long systemCurrentTime, long daysAgo, String uid) {
    // Arguments bind in the same order as in the not-type-1 query: current time, then the pushTime
    // lower bound, then uid.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type  = 1 AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Position 1 is the current time that disappear_time must exceed.
    _statement.bindLong(_argIndex, systemCurrentTime);
    _argIndex = 2;
    // Position 2 is the pushTime lower bound, compared with >=.
    _statement.bindLong(_argIndex, daysAgo);
    _argIndex = 3;
    // A null uid again binds NULL, which matches no row.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Reads whatever the table holds at this moment. No transaction groups this read with any
    // other call.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column lookup is repeated on each call because the cursor is new each time. Any column
      // missing from the result throws here, before a single row is read.
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfMSceneType = _cursor.getColumnIndexOrThrow("scene_type");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfMSubTitle = _cursor.getColumnIndexOrThrow("sub_title");
      final int _cursorIndexOfMTtsText = _cursor.getColumnIndexOrThrow("tts_text");
      final int _cursorIndexOfMDisappearTime = _cursor.getColumnIndexOrThrow("disappear_time");
      final int _cursorIndexOfMText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfMSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final int _cursorIndexOfMMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfMMsgSubType = _cursor.getColumnIndexOrThrow("msg_sub_type");
      final int _cursorIndexOfMLeftPicUrl = _cursor.getColumnIndexOrThrow("left_pic_url");
      final int _cursorIndexOfMCouldCancel = _cursor.getColumnIndexOrThrow("could_cancel");
      final int _cursorIndexOfMShowInMsgList = _cursor.getColumnIndexOrThrow("mShowInMsgList");
      final int _cursorIndexOfMSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfMPosType = _cursor.getColumnIndexOrThrow("posType");
      final int _cursorIndexOfMShowType = _cursor.getColumnIndexOrThrow("showType");
      final int _cursorIndexOfMPushTimeInSeconds = _cursor.getColumnIndexOrThrow("pushTime");
      final int _cursorIndexOfMExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      final int _cursorIndexOfMVoiceUrl = _cursor.getColumnIndexOrThrow("voiceUrl");
      final int _cursorIndexOfMPortalType = _cursor.getColumnIndexOrThrow("portalType");
      final int _cursorIndexOfMPortalUrl = _cursor.getColumnIndexOrThrow("portalUrl");
      final int _cursorIndexOfMUrgent = _cursor.getColumnIndexOrThrow("urgent");
      final int _cursorIndexOfMPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfMRedirectType = _cursor.getColumnIndexOrThrow("redirect_type");
      final int _cursorIndexOfMAnnounceType = _cursor.getColumnIndexOrThrow("announceType");
      final int _cursorIndexOfMBcType = _cursor.getColumnIndexOrThrow("bc_type");
      final int _cursorIndexOfMH5Text = _cursor.getColumnIndexOrThrow("h5_text");
      final int _cursorIndexOfMNeedPublicParams = _cursor.getColumnIndexOrThrow("needPublicParams");
      final int _cursorIndexOfMNeedShow = _cursor.getColumnIndexOrThrow("needShow");
      final int _cursorIndexOfMExtendValue = _cursor.getColumnIndexOrThrow("extendValue");
      final int _cursorIndexOfMOid = _cursor.getColumnIndexOrThrow("oid");
      final int _cursorIndexOfMStatisticsContent = _cursor.getColumnIndexOrThrow("statistics_content");
      final int _cursorIndexOfMTag = _cursor.getColumnIndexOrThrow("tag_color");
      final int _cursorIndexOfMTag_1 = _cursor.getColumnIndexOrThrow("tag_text");
      final int _cursorIndexOfMTag_2 = _cursor.getColumnIndexOrThrow("pic_url");
      final int _cursorIndexOfMActionButton = _cursor.getColumnIndexOrThrow("button_type");
      final int _cursorIndexOfMActionButton_1 = _cursor.getColumnIndexOrThrow("button_text");
      final int _cursorIndexOfMActionButton_2 = _cursor.getColumnIndexOrThrow("button_url");
      final int _cursorIndexOfMBottom = _cursor.getColumnIndexOrThrow("bottom_type");
      final int _cursorIndexOfMBottom_1 = _cursor.getColumnIndexOrThrow("bottom_text");
      final int _cursorIndexOfMBottom_2 = _cursor.getColumnIndexOrThrow("bottom_url");
      final int _cursorIndexOfMDisappearStrategy = _cursor.getColumnIndexOrThrow("disappear_msg_id");
      final int _cursorIndexOfMDisappearStrategy_1 = _cursor.getColumnIndexOrThrow("disappear_type");
      // Presized from getCount, which may make the cursor count every matching row before the loop
      // starts.
      final List<HomeMsg> _result = new ArrayList<HomeMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeMsg _item;
        final String _tmpMMsgId;
        _tmpMMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpMUid;
        _tmpMUid = _cursor.getString(_cursorIndexOfMUid);
        final int _tmpMRead;
        _tmpMRead = _cursor.getInt(_cursorIndexOfMRead);
        final int _tmpMSceneType;
        _tmpMSceneType = _cursor.getInt(_cursorIndexOfMSceneType);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpMSubTitle;
        _tmpMSubTitle = _cursor.getString(_cursorIndexOfMSubTitle);
        final String _tmpMTtsText;
        _tmpMTtsText = _cursor.getString(_cursorIndexOfMTtsText);
        final long _tmpMDisappearTime;
        _tmpMDisappearTime = _cursor.getLong(_cursorIndexOfMDisappearTime);
        final String _tmpMText;
        _tmpMText = _cursor.getString(_cursorIndexOfMText);
        final String _tmpMSubText;
        _tmpMSubText = _cursor.getString(_cursorIndexOfMSubText);
        final int _tmpMMsgType;
        _tmpMMsgType = _cursor.getInt(_cursorIndexOfMMsgType);
        final int _tmpMMsgSubType;
        _tmpMMsgSubType = _cursor.getInt(_cursorIndexOfMMsgSubType);
        final String _tmpMLeftPicUrl;
        _tmpMLeftPicUrl = _cursor.getString(_cursorIndexOfMLeftPicUrl);
        final int _tmpMCouldCancel;
        _tmpMCouldCancel = _cursor.getInt(_cursorIndexOfMCouldCancel);
        final int _tmpMShowInMsgList;
        _tmpMShowInMsgList = _cursor.getInt(_cursorIndexOfMShowInMsgList);
        final String _tmpMSource;
        _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
        final int _tmpMPosType;
        _tmpMPosType = _cursor.getInt(_cursorIndexOfMPosType);
        final int _tmpMShowType;
        _tmpMShowType = _cursor.getInt(_cursorIndexOfMShowType);
        final long _tmpMPushTimeInSeconds;
        _tmpMPushTimeInSeconds = _cursor.getLong(_cursorIndexOfMPushTimeInSeconds);
        final int _tmpMExpireTime;
        _tmpMExpireTime = _cursor.getInt(_cursorIndexOfMExpireTime);
        final String _tmpMVoiceUrl;
        _tmpMVoiceUrl = _cursor.getString(_cursorIndexOfMVoiceUrl);
        final int _tmpMPortalType;
        _tmpMPortalType = _cursor.getInt(_cursorIndexOfMPortalType);
        final String _tmpMPortalUrl;
        _tmpMPortalUrl = _cursor.getString(_cursorIndexOfMPortalUrl);
        final int _tmpMUrgent;
        _tmpMUrgent = _cursor.getInt(_cursorIndexOfMUrgent);
        final String _tmpMPicUrl;
        _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        final int _tmpMRedirectType;
        _tmpMRedirectType = _cursor.getInt(_cursorIndexOfMRedirectType);
        final int _tmpMAnnounceType;
        _tmpMAnnounceType = _cursor.getInt(_cursorIndexOfMAnnounceType);
        final int _tmpMBcType;
        _tmpMBcType = _cursor.getInt(_cursorIndexOfMBcType);
        final String _tmpMH5Text;
        _tmpMH5Text = _cursor.getString(_cursorIndexOfMH5Text);
        final int _tmpMNeedPublicParams;
        _tmpMNeedPublicParams = _cursor.getInt(_cursorIndexOfMNeedPublicParams);
        final int _tmpMNeedShow;
        _tmpMNeedShow = _cursor.getInt(_cursorIndexOfMNeedShow);
        final String _tmpMExtendValue;
        _tmpMExtendValue = _cursor.getString(_cursorIndexOfMExtendValue);
        final String _tmpMOid;
        _tmpMOid = _cursor.getString(_cursorIndexOfMOid);
        final String _tmpMStatisticsContent;
        _tmpMStatisticsContent = _cursor.getString(_cursorIndexOfMStatisticsContent);
        final HomeMsg.TagBean _tmpMTag;
        // A TagBean is created only if at least one of tag_color, tag_text or pic_url is non-NULL.
        if (_cursor.isNull(_cursorIndexOfMTag) && _cursor.isNull(_cursorIndexOfMTag_1) && _cursor.isNull(_cursorIndexOfMTag_2)) {
          _tmpMTag = null;
        } else {
          _tmpMTag = new HomeMsg.TagBean();
          _tmpMTag.mColor = _cursor.getString(_cursorIndexOfMTag);
          _tmpMTag.mText = _cursor.getString(_cursorIndexOfMTag_1);
          _tmpMTag.mPicUrl = _cursor.getString(_cursorIndexOfMTag_2);
        }
        final HomeMsg.ActionButton _tmpMActionButton;
        // A non-NULL button_text alone is enough to create the ActionButton, even when button_type
        // is NULL.
        if (_cursor.isNull(_cursorIndexOfMActionButton) && _cursor.isNull(_cursorIndexOfMActionButton_1) && _cursor.isNull(_cursorIndexOfMActionButton_2)) {
          _tmpMActionButton = null;
        } else {
          _tmpMActionButton = new HomeMsg.ActionButton();
          _tmpMActionButton.mType = _cursor.getInt(_cursorIndexOfMActionButton);
          _tmpMActionButton.mText = _cursor.getString(_cursorIndexOfMActionButton_1);
          _tmpMActionButton.mUrl = _cursor.getString(_cursorIndexOfMActionButton_2);
        }
        final HomeMsg.BottomButton _tmpMBottom;
        if (_cursor.isNull(_cursorIndexOfMBottom) && _cursor.isNull(_cursorIndexOfMBottom_1) && _cursor.isNull(_cursorIndexOfMBottom_2)) {
          _tmpMBottom = null;
        } else {
          _tmpMBottom = new HomeMsg.BottomButton();
          _tmpMBottom.mType = _cursor.getInt(_cursorIndexOfMBottom);
          _tmpMBottom.mText = _cursor.getString(_cursorIndexOfMBottom_1);
          _tmpMBottom.mUrl = _cursor.getString(_cursorIndexOfMBottom_2);
        }
        final HomeMsg.DisappearStrategy _tmpMDisappearStrategy;
        // disappear_msg_id and disappear_type decide together whether the strategy object exists.
        if (_cursor.isNull(_cursorIndexOfMDisappearStrategy) && _cursor.isNull(_cursorIndexOfMDisappearStrategy_1)) {
          _tmpMDisappearStrategy = null;
        } else {
          _tmpMDisappearStrategy = new HomeMsg.DisappearStrategy();
          _tmpMDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfMDisappearStrategy);
          _tmpMDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfMDisappearStrategy_1);
        }
        // The order of the field assignments does not matter, since every value has already been
        // read from the current row.
        _item = new HomeMsg();
        _item.mMsgId = _tmpMMsgId;
        _item.mUid = _tmpMUid;
        _item.mRead = _tmpMRead;
        _item.mSceneType = _tmpMSceneType;
        _item.mTitle = _tmpMTitle;
        _item.mSubTitle = _tmpMSubTitle;
        _item.mTtsText = _tmpMTtsText;
        _item.mDisappearTime = _tmpMDisappearTime;
        _item.mText = _tmpMText;
        _item.mSubText = _tmpMSubText;
        _item.mMsgType = _tmpMMsgType;
        _item.mMsgSubType = _tmpMMsgSubType;
        _item.mLeftPicUrl = _tmpMLeftPicUrl;
        _item.mCouldCancel = _tmpMCouldCancel;
        _item.mShowInMsgList = _tmpMShowInMsgList;
        _item.mSource = _tmpMSource;
        _item.mPosType = _tmpMPosType;
        _item.mShowType = _tmpMShowType;
        _item.mPushTimeInSeconds = _tmpMPushTimeInSeconds;
        _item.mExpireTime = _tmpMExpireTime;
        _item.mVoiceUrl = _tmpMVoiceUrl;
        _item.mPortalType = _tmpMPortalType;
        _item.mPortalUrl = _tmpMPortalUrl;
        _item.mUrgent = _tmpMUrgent;
        _item.mPicUrl = _tmpMPicUrl;
        _item.mRedirectType = _tmpMRedirectType;
        _item.mAnnounceType = _tmpMAnnounceType;
        _item.mBcType = _tmpMBcType;
        _item.mH5Text = _tmpMH5Text;
        _item.mNeedPublicParams = _tmpMNeedPublicParams;
        _item.mNeedShow = _tmpMNeedShow;
        _item.mExtendValue = _tmpMExtendValue;
        _item.mOid = _tmpMOid;
        _item.mStatisticsContent = _tmpMStatisticsContent;
        _item.mTag = _tmpMTag;
        _item.mActionButton = _tmpMActionButton;
        _item.mBottom = _tmpMBottom;
        _item.mDisappearStrategy = _tmpMDisappearStrategy;
        _result.add(_item);
      }
      // Returns the type-1 rows newest first, or an empty list when nothing matches.
      return _result;
    } finally {
      // The cursor is closed, then the query object is released, on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most five type-0 messages for one uid, newest pushTime first. Unlike the two
   * queries above, it accepts a disappear_time of 0 whatever the current time. A nonzero
   * disappear_time must still be strictly greater than systemCurrentTime. Example with
   * systemCurrentTime 1000 and daysAgo 500: disappear_time 0 with pushTime 600 is kept, and
   * disappear_time 900 is dropped. If six rows qualify, only the five with the largest pushTime
   * come back.
   */
  @Override
  public List<HomeMsg> queryValidType0Msgs(long systemCurrentTime, long daysAgo, String uid) {
    // The inner parentheses group the two disappear_time cases. Without the outer pair, AND would
    // bind before OR: zero-disappear rows of any msg_type would match, and nonzero rows would skip
    // the pushTime and uid tests. SQLite accepts == as equality, and the embedded newline is only
    // whitespace.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type  = 0 AND ((disappear_time != 0 AND ? < disappear_time ) OR disappear_time == 0) \nAND pushTime >= ? AND uid = ? ORDER BY pushTime DESC LIMIT 5";
    // Three arguments, as before. The LIMIT is a literal in the SQL, not a bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Position 1 sits inside the nonzero branch, so systemCurrentTime has no effect on rows whose
    // disappear_time is 0.
    _statement.bindLong(_argIndex, systemCurrentTime);
    _argIndex = 2;
    // Position 2 is the pushTime lower bound, which applies to both disappear_time branches.
    _statement.bindLong(_argIndex, daysAgo);
    _argIndex = 3;
    // A null uid binds NULL, giving an empty list.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfMSceneType = _cursor.getColumnIndexOrThrow("scene_type");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfMSubTitle = _cursor.getColumnIndexOrThrow("sub_title");
      final int _cursorIndexOfMTtsText = _cursor.getColumnIndexOrThrow("tts_text");
      final int _cursorIndexOfMDisappearTime = _cursor.getColumnIndexOrThrow("disappear_time");
      final int _cursorIndexOfMText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfMSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final int _cursorIndexOfMMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfMMsgSubType = _cursor.getColumnIndexOrThrow("msg_sub_type");
      final int _cursorIndexOfMLeftPicUrl = _cursor.getColumnIndexOrThrow("left_pic_url");
      final int _cursorIndexOfMCouldCancel = _cursor.getColumnIndexOrThrow("could_cancel");
      final int _cursorIndexOfMShowInMsgList = _cursor.getColumnIndexOrThrow("mShowInMsgList");
      final int _cursorIndexOfMSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfMPosType = _cursor.getColumnIndexOrThrow("posType");
      final int _cursorIndexOfMShowType = _cursor.getColumnIndexOrThrow("showType");
      final int _cursorIndexOfMPushTimeInSeconds = _cursor.getColumnIndexOrThrow("pushTime");
      final int _cursorIndexOfMExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      final int _cursorIndexOfMVoiceUrl = _cursor.getColumnIndexOrThrow("voiceUrl");
      final int _cursorIndexOfMPortalType = _cursor.getColumnIndexOrThrow("portalType");
      final int _cursorIndexOfMPortalUrl = _cursor.getColumnIndexOrThrow("portalUrl");
      final int _cursorIndexOfMUrgent = _cursor.getColumnIndexOrThrow("urgent");
      final int _cursorIndexOfMPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfMRedirectType = _cursor.getColumnIndexOrThrow("redirect_type");
      final int _cursorIndexOfMAnnounceType = _cursor.getColumnIndexOrThrow("announceType");
      final int _cursorIndexOfMBcType = _cursor.getColumnIndexOrThrow("bc_type");
      final int _cursorIndexOfMH5Text = _cursor.getColumnIndexOrThrow("h5_text");
      final int _cursorIndexOfMNeedPublicParams = _cursor.getColumnIndexOrThrow("needPublicParams");
      final int _cursorIndexOfMNeedShow = _cursor.getColumnIndexOrThrow("needShow");
      final int _cursorIndexOfMExtendValue = _cursor.getColumnIndexOrThrow("extendValue");
      final int _cursorIndexOfMOid = _cursor.getColumnIndexOrThrow("oid");
      final int _cursorIndexOfMStatisticsContent = _cursor.getColumnIndexOrThrow("statistics_content");
      final int _cursorIndexOfMTag = _cursor.getColumnIndexOrThrow("tag_color");
      final int _cursorIndexOfMTag_1 = _cursor.getColumnIndexOrThrow("tag_text");
      final int _cursorIndexOfMTag_2 = _cursor.getColumnIndexOrThrow("pic_url");
      final int _cursorIndexOfMActionButton = _cursor.getColumnIndexOrThrow("button_type");
      final int _cursorIndexOfMActionButton_1 = _cursor.getColumnIndexOrThrow("button_text");
      final int _cursorIndexOfMActionButton_2 = _cursor.getColumnIndexOrThrow("button_url");
      final int _cursorIndexOfMBottom = _cursor.getColumnIndexOrThrow("bottom_type");
      final int _cursorIndexOfMBottom_1 = _cursor.getColumnIndexOrThrow("bottom_text");
      final int _cursorIndexOfMBottom_2 = _cursor.getColumnIndexOrThrow("bottom_url");
      final int _cursorIndexOfMDisappearStrategy = _cursor.getColumnIndexOrThrow("disappear_msg_id");
      final int _cursorIndexOfMDisappearStrategy_1 = _cursor.getColumnIndexOrThrow("disappear_type");
      // The capacity is at most five here, because of the LIMIT.
      final List<HomeMsg> _result = new ArrayList<HomeMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeMsg _item;
        final String _tmpMMsgId;
        _tmpMMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpMUid;
        _tmpMUid = _cursor.getString(_cursorIndexOfMUid);
        final int _tmpMRead;
        _tmpMRead = _cursor.getInt(_cursorIndexOfMRead);
        final int _tmpMSceneType;
        _tmpMSceneType = _cursor.getInt(_cursorIndexOfMSceneType);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpMSubTitle;
        _tmpMSubTitle = _cursor.getString(_cursorIndexOfMSubTitle);
        final String _tmpMTtsText;
        _tmpMTtsText = _cursor.getString(_cursorIndexOfMTtsText);
        final long _tmpMDisappearTime;
        _tmpMDisappearTime = _cursor.getLong(_cursorIndexOfMDisappearTime);
        final String _tmpMText;
        _tmpMText = _cursor.getString(_cursorIndexOfMText);
        final String _tmpMSubText;
        _tmpMSubText = _cursor.getString(_cursorIndexOfMSubText);
        final int _tmpMMsgType;
        _tmpMMsgType = _cursor.getInt(_cursorIndexOfMMsgType);
        final int _tmpMMsgSubType;
        _tmpMMsgSubType = _cursor.getInt(_cursorIndexOfMMsgSubType);
        final String _tmpMLeftPicUrl;
        _tmpMLeftPicUrl = _cursor.getString(_cursorIndexOfMLeftPicUrl);
        final int _tmpMCouldCancel;
        _tmpMCouldCancel = _cursor.getInt(_cursorIndexOfMCouldCancel);
        final int _tmpMShowInMsgList;
        _tmpMShowInMsgList = _cursor.getInt(_cursorIndexOfMShowInMsgList);
        final String _tmpMSource;
        _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
        final int _tmpMPosType;
        _tmpMPosType = _cursor.getInt(_cursorIndexOfMPosType);
        final int _tmpMShowType;
        _tmpMShowType = _cursor.getInt(_cursorIndexOfMShowType);
        final long _tmpMPushTimeInSeconds;
        _tmpMPushTimeInSeconds = _cursor.getLong(_cursorIndexOfMPushTimeInSeconds);
        final int _tmpMExpireTime;
        _tmpMExpireTime = _cursor.getInt(_cursorIndexOfMExpireTime);
        final String _tmpMVoiceUrl;
        _tmpMVoiceUrl = _cursor.getString(_cursorIndexOfMVoiceUrl);
        final int _tmpMPortalType;
        _tmpMPortalType = _cursor.getInt(_cursorIndexOfMPortalType);
        final String _tmpMPortalUrl;
        _tmpMPortalUrl = _cursor.getString(_cursorIndexOfMPortalUrl);
        final int _tmpMUrgent;
        _tmpMUrgent = _cursor.getInt(_cursorIndexOfMUrgent);
        final String _tmpMPicUrl;
        _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        final int _tmpMRedirectType;
        _tmpMRedirectType = _cursor.getInt(_cursorIndexOfMRedirectType);
        final int _tmpMAnnounceType;
        _tmpMAnnounceType = _cursor.getInt(_cursorIndexOfMAnnounceType);
        final int _tmpMBcType;
        _tmpMBcType = _cursor.getInt(_cursorIndexOfMBcType);
        final String _tmpMH5Text;
        _tmpMH5Text = _cursor.getString(_cursorIndexOfMH5Text);
        final int _tmpMNeedPublicParams;
        _tmpMNeedPublicParams = _cursor.getInt(_cursorIndexOfMNeedPublicParams);
        final int _tmpMNeedShow;
        _tmpMNeedShow = _cursor.getInt(_cursorIndexOfMNeedShow);
        final String _tmpMExtendValue;
        _tmpMExtendValue = _cursor.getString(_cursorIndexOfMExtendValue);
        final String _tmpMOid;
        _tmpMOid = _cursor.getString(_cursorIndexOfMOid);
        final String _tmpMStatisticsContent;
        _tmpMStatisticsContent = _cursor.getString(_cursorIndexOfMStatisticsContent);
        final HomeMsg.TagBean _tmpMTag;
        // These rows share the nested-object rules of the other queries. A type-0 row with none of
        // its tag columns set gets a null mTag.
        if (_cursor.isNull(_cursorIndexOfMTag) && _cursor.isNull(_cursorIndexOfMTag_1) && _cursor.isNull(_cursorIndexOfMTag_2)) {
          _tmpMTag = null;
        } else {
          _tmpMTag = new HomeMsg.TagBean();
          _tmpMTag.mColor = _cursor.getString(_cursorIndexOfMTag);
          _tmpMTag.mText = _cursor.getString(_cursorIndexOfMTag_1);
          _tmpMTag.mPicUrl = _cursor.getString(_cursorIndexOfMTag_2);
        }
        final HomeMsg.ActionButton _tmpMActionButton;
        if (_cursor.isNull(_cursorIndexOfMActionButton) && _cursor.isNull(_cursorIndexOfMActionButton_1) && _cursor.isNull(_cursorIndexOfMActionButton_2)) {
          _tmpMActionButton = null;
        } else {
          _tmpMActionButton = new HomeMsg.ActionButton();
          _tmpMActionButton.mType = _cursor.getInt(_cursorIndexOfMActionButton);
          _tmpMActionButton.mText = _cursor.getString(_cursorIndexOfMActionButton_1);
          _tmpMActionButton.mUrl = _cursor.getString(_cursorIndexOfMActionButton_2);
        }
        final HomeMsg.BottomButton _tmpMBottom;
        if (_cursor.isNull(_cursorIndexOfMBottom) && _cursor.isNull(_cursorIndexOfMBottom_1) && _cursor.isNull(_cursorIndexOfMBottom_2)) {
          _tmpMBottom = null;
        } else {
          _tmpMBottom = new HomeMsg.BottomButton();
          _tmpMBottom.mType = _cursor.getInt(_cursorIndexOfMBottom);
          _tmpMBottom.mText = _cursor.getString(_cursorIndexOfMBottom_1);
          _tmpMBottom.mUrl = _cursor.getString(_cursorIndexOfMBottom_2);
        }
        final HomeMsg.DisappearStrategy _tmpMDisappearStrategy;
        if (_cursor.isNull(_cursorIndexOfMDisappearStrategy) && _cursor.isNull(_cursorIndexOfMDisappearStrategy_1)) {
          _tmpMDisappearStrategy = null;
        } else {
          _tmpMDisappearStrategy = new HomeMsg.DisappearStrategy();
          _tmpMDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfMDisappearStrategy);
          _tmpMDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfMDisappearStrategy_1);
        }
        // Each row becomes a fresh HomeMsg. Callers can change the returned objects without
        // affecting the database until they pass one to updateMsg.
        _item = new HomeMsg();
        _item.mMsgId = _tmpMMsgId;
        _item.mUid = _tmpMUid;
        _item.mRead = _tmpMRead;
        _item.mSceneType = _tmpMSceneType;
        _item.mTitle = _tmpMTitle;
        _item.mSubTitle = _tmpMSubTitle;
        _item.mTtsText = _tmpMTtsText;
        _item.mDisappearTime = _tmpMDisappearTime;
        _item.mText = _tmpMText;
        _item.mSubText = _tmpMSubText;
        _item.mMsgType = _tmpMMsgType;
        _item.mMsgSubType = _tmpMMsgSubType;
        _item.mLeftPicUrl = _tmpMLeftPicUrl;
        _item.mCouldCancel = _tmpMCouldCancel;
        _item.mShowInMsgList = _tmpMShowInMsgList;
        _item.mSource = _tmpMSource;
        _item.mPosType = _tmpMPosType;
        _item.mShowType = _tmpMShowType;
        _item.mPushTimeInSeconds = _tmpMPushTimeInSeconds;
        _item.mExpireTime = _tmpMExpireTime;
        _item.mVoiceUrl = _tmpMVoiceUrl;
        _item.mPortalType = _tmpMPortalType;
        _item.mPortalUrl = _tmpMPortalUrl;
        _item.mUrgent = _tmpMUrgent;
        _item.mPicUrl = _tmpMPicUrl;
        _item.mRedirectType = _tmpMRedirectType;
        _item.mAnnounceType = _tmpMAnnounceType;
        _item.mBcType = _tmpMBcType;
        _item.mH5Text = _tmpMH5Text;
        _item.mNeedPublicParams = _tmpMNeedPublicParams;
        _item.mNeedShow = _tmpMNeedShow;
        _item.mExtendValue = _tmpMExtendValue;
        _item.mOid = _tmpMOid;
        _item.mStatisticsContent = _tmpMStatisticsContent;
        _item.mTag = _tmpMTag;
        _item.mActionButton = _tmpMActionButton;
        _item.mBottom = _tmpMBottom;
        _item.mDisappearStrategy = _tmpMDisappearStrategy;
        _result.add(_item);
      }
      // Returns between zero and five messages.
      return _result;
    } finally {
      // Close-then-release runs here too, even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one valid message by id for a uid. The first parameter, named pushTime, is bound to
   * the msg_id placeholder, so callers must pass the message id there. The disappear_time and
   * pushTime window is the same as in queryValidNotType1Msgs, with no msg_type filter and no ORDER
   * BY.
   */
  @Override
  public HomeMsg queryMsgById(String pushTime, long systemCurrentTime, long daysAgo, String uid) {
    // LIMIT 1 without ORDER BY means that if several rows share the id within the window, SQLite
    // returns one of them in no defined order.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_id  = ? AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? LIMIT 1";
    // Four argument slots: one more than the list queries, for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null value here binds NULL against msg_id, and since that test is never true, the lookup
    // returns null.
    if (pushTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pushTime);
    }
    _argIndex = 2;
    // Positions 2 and 3 carry the same current-time and pushTime bounds as the list queries.
    _statement.bindLong(_argIndex, systemCurrentTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, daysAgo);
    _argIndex = 4;
    // A null uid at position 4 likewise matches nothing.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Same single read with no surrounding transaction as in the list queries.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfMSceneType = _cursor.getColumnIndexOrThrow("scene_type");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfMSubTitle = _cursor.getColumnIndexOrThrow("sub_title");
      final int _cursorIndexOfMTtsText = _cursor.getColumnIndexOrThrow("tts_text");
      final int _cursorIndexOfMDisappearTime = _cursor.getColumnIndexOrThrow("disappear_time");
      final int _cursorIndexOfMText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfMSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final int _cursorIndexOfMMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfMMsgSubType = _cursor.getColumnIndexOrThrow("msg_sub_type");
      final int _cursorIndexOfMLeftPicUrl = _cursor.getColumnIndexOrThrow("left_pic_url");
      final int _cursorIndexOfMCouldCancel = _cursor.getColumnIndexOrThrow("could_cancel");
      final int _cursorIndexOfMShowInMsgList = _cursor.getColumnIndexOrThrow("mShowInMsgList");
      final int _cursorIndexOfMSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfMPosType = _cursor.getColumnIndexOrThrow("posType");
      final int _cursorIndexOfMShowType = _cursor.getColumnIndexOrThrow("showType");
      final int _cursorIndexOfMPushTimeInSeconds = _cursor.getColumnIndexOrThrow("pushTime");
      final int _cursorIndexOfMExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      final int _cursorIndexOfMVoiceUrl = _cursor.getColumnIndexOrThrow("voiceUrl");
      final int _cursorIndexOfMPortalType = _cursor.getColumnIndexOrThrow("portalType");
      final int _cursorIndexOfMPortalUrl = _cursor.getColumnIndexOrThrow("portalUrl");
      final int _cursorIndexOfMUrgent = _cursor.getColumnIndexOrThrow("urgent");
      final int _cursorIndexOfMPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfMRedirectType = _cursor.getColumnIndexOrThrow("redirect_type");
      final int _cursorIndexOfMAnnounceType = _cursor.getColumnIndexOrThrow("announceType");
      final int _cursorIndexOfMBcType = _cursor.getColumnIndexOrThrow("bc_type");
      final int _cursorIndexOfMH5Text = _cursor.getColumnIndexOrThrow("h5_text");
      final int _cursorIndexOfMNeedPublicParams = _cursor.getColumnIndexOrThrow("needPublicParams");
      final int _cursorIndexOfMNeedShow = _cursor.getColumnIndexOrThrow("needShow");
      final int _cursorIndexOfMExtendValue = _cursor.getColumnIndexOrThrow("extendValue");
      final int _cursorIndexOfMOid = _cursor.getColumnIndexOrThrow("oid");
      final int _cursorIndexOfMStatisticsContent = _cursor.getColumnIndexOrThrow("statistics_content");
      final int _cursorIndexOfMTag = _cursor.getColumnIndexOrThrow("tag_color");
      final int _cursorIndexOfMTag_1 = _cursor.getColumnIndexOrThrow("tag_text");
      final int _cursorIndexOfMTag_2 = _cursor.getColumnIndexOrThrow("pic_url");
      final int _cursorIndexOfMActionButton = _cursor.getColumnIndexOrThrow("button_type");
      final int _cursorIndexOfMActionButton_1 = _cursor.getColumnIndexOrThrow("button_text");
      final int _cursorIndexOfMActionButton_2 = _cursor.getColumnIndexOrThrow("button_url");
      final int _cursorIndexOfMBottom = _cursor.getColumnIndexOrThrow("bottom_type");
      final int _cursorIndexOfMBottom_1 = _cursor.getColumnIndexOrThrow("bottom_text");
      final int _cursorIndexOfMBottom_2 = _cursor.getColumnIndexOrThrow("bottom_url");
      final int _cursorIndexOfMDisappearStrategy = _cursor.getColumnIndexOrThrow("disappear_msg_id");
      final int _cursorIndexOfMDisappearStrategy_1 = _cursor.getColumnIndexOrThrow("disappear_type");
      // _result stays unassigned until one of the two branches below sets it, so every path
      // returns either a mapped message or null.
      final HomeMsg _result;
      // moveToFirst returns false on an empty cursor. Control then goes to the null branch instead
      // of reading columns from a row that does not exist.
      if (_cursor.moveToFirst()) {
        final String _tmpMMsgId;
        _tmpMMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpMUid;
        _tmpMUid = _cursor.getString(_cursorIndexOfMUid);
        final int _tmpMRead;
        _tmpMRead = _cursor.getInt(_cursorIndexOfMRead);
        final int _tmpMSceneType;
        _tmpMSceneType = _cursor.getInt(_cursorIndexOfMSceneType);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpMSubTitle;
        _tmpMSubTitle = _cursor.getString(_cursorIndexOfMSubTitle);
        final String _tmpMTtsText;
        _tmpMTtsText = _cursor.getString(_cursorIndexOfMTtsText);
        final long _tmpMDisappearTime;
        _tmpMDisappearTime = _cursor.getLong(_cursorIndexOfMDisappearTime);
        final String _tmpMText;
        _tmpMText = _cursor.getString(_cursorIndexOfMText);
        final String _tmpMSubText;
        _tmpMSubText = _cursor.getString(_cursorIndexOfMSubText);
        final int _tmpMMsgType;
        _tmpMMsgType = _cursor.getInt(_cursorIndexOfMMsgType);
        final int _tmpMMsgSubType;
        _tmpMMsgSubType = _cursor.getInt(_cursorIndexOfMMsgSubType);
        final String _tmpMLeftPicUrl;
        _tmpMLeftPicUrl = _cursor.getString(_cursorIndexOfMLeftPicUrl);
        final int _tmpMCouldCancel;
        _tmpMCouldCancel = _cursor.getInt(_cursorIndexOfMCouldCancel);
        final int _tmpMShowInMsgList;
        _tmpMShowInMsgList = _cursor.getInt(_cursorIndexOfMShowInMsgList);
        final String _tmpMSource;
        _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
        final int _tmpMPosType;
        _tmpMPosType = _cursor.getInt(_cursorIndexOfMPosType);
        final int _tmpMShowType;
        _tmpMShowType = _cursor.getInt(_cursorIndexOfMShowType);
        final long _tmpMPushTimeInSeconds;
        _tmpMPushTimeInSeconds = _cursor.getLong(_cursorIndexOfMPushTimeInSeconds);
        final int _tmpMExpireTime;
        _tmpMExpireTime = _cursor.getInt(_cursorIndexOfMExpireTime);
        final String _tmpMVoiceUrl;
        _tmpMVoiceUrl = _cursor.getString(_cursorIndexOfMVoiceUrl);
        final int _tmpMPortalType;
        _tmpMPortalType = _cursor.getInt(_cursorIndexOfMPortalType);
        final String _tmpMPortalUrl;
        _tmpMPortalUrl = _cursor.getString(_cursorIndexOfMPortalUrl);
        final int _tmpMUrgent;
        _tmpMUrgent = _cursor.getInt(_cursorIndexOfMUrgent);
        final String _tmpMPicUrl;
        _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        final int _tmpMRedirectType;
        _tmpMRedirectType = _cursor.getInt(_cursorIndexOfMRedirectType);
        final int _tmpMAnnounceType;
        _tmpMAnnounceType = _cursor.getInt(_cursorIndexOfMAnnounceType);
        final int _tmpMBcType;
        _tmpMBcType = _cursor.getInt(_cursorIndexOfMBcType);
        final String _tmpMH5Text;
        _tmpMH5Text = _cursor.getString(_cursorIndexOfMH5Text);
        final int _tmpMNeedPublicParams;
        _tmpMNeedPublicParams = _cursor.getInt(_cursorIndexOfMNeedPublicParams);
        final int _tmpMNeedShow;
        _tmpMNeedShow = _cursor.getInt(_cursorIndexOfMNeedShow);
        final String _tmpMExtendValue;
        _tmpMExtendValue = _cursor.getString(_cursorIndexOfMExtendValue);
        final String _tmpMOid;
        _tmpMOid = _cursor.getString(_cursorIndexOfMOid);
        final String _tmpMStatisticsContent;
        _tmpMStatisticsContent = _cursor.getString(_cursorIndexOfMStatisticsContent);
        final HomeMsg.TagBean _tmpMTag;
        // The nested objects follow the same all-NULL rules as in the list queries.
        if (_cursor.isNull(_cursorIndexOfMTag) && _cursor.isNull(_cursorIndexOfMTag_1) && _cursor.isNull(_cursorIndexOfMTag_2)) {
          _tmpMTag = null;
        } else {
          _tmpMTag = new HomeMsg.TagBean();
          _tmpMTag.mColor = _cursor.getString(_cursorIndexOfMTag);
          _tmpMTag.mText = _cursor.getString(_cursorIndexOfMTag_1);
          _tmpMTag.mPicUrl = _cursor.getString(_cursorIndexOfMTag_2);
        }
        final HomeMsg.ActionButton _tmpMActionButton;
        if (_cursor.isNull(_cursorIndexOfMActionButton) && _cursor.isNull(_cursorIndexOfMActionButton_1) && _cursor.isNull(_cursorIndexOfMActionButton_2)) {
          _tmpMActionButton = null;
        } else {
          _tmpMActionButton = new HomeMsg.ActionButton();
          _tmpMActionButton.mType = _cursor.getInt(_cursorIndexOfMActionButton);
          _tmpMActionButton.mText = _cursor.getString(_cursorIndexOfMActionButton_1);
          _tmpMActionButton.mUrl = _cursor.getString(_cursorIndexOfMActionButton_2);
        }
        final HomeMsg.BottomButton _tmpMBottom;
        if (_cursor.isNull(_cursorIndexOfMBottom) && _cursor.isNull(_cursorIndexOfMBottom_1) && _cursor.isNull(_cursorIndexOfMBottom_2)) {
          _tmpMBottom = null;
        } else {
          _tmpMBottom = new HomeMsg.BottomButton();
          _tmpMBottom.mType = _cursor.getInt(_cursorIndexOfMBottom);
          _tmpMBottom.mText = _cursor.getString(_cursorIndexOfMBottom_1);
          _tmpMBottom.mUrl = _cursor.getString(_cursorIndexOfMBottom_2);
        }
        final HomeMsg.DisappearStrategy _tmpMDisappearStrategy;
        if (_cursor.isNull(_cursorIndexOfMDisappearStrategy) && _cursor.isNull(_cursorIndexOfMDisappearStrategy_1)) {
          _tmpMDisappearStrategy = null;
        } else {
          _tmpMDisappearStrategy = new HomeMsg.DisappearStrategy();
          _tmpMDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfMDisappearStrategy);
          _tmpMDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfMDisappearStrategy_1);
        }
        // Unlike the list methods, this method builds the single message directly into _result.
        _result = new HomeMsg();
        _result.mMsgId = _tmpMMsgId;
        _result.mUid = _tmpMUid;
        _result.mRead = _tmpMRead;
        _result.mSceneType = _tmpMSceneType;
        _result.mTitle = _tmpMTitle;
        _result.mSubTitle = _tmpMSubTitle;
        _result.mTtsText = _tmpMTtsText;
        _result.mDisappearTime = _tmpMDisappearTime;
        _result.mText = _tmpMText;
        _result.mSubText = _tmpMSubText;
        _result.mMsgType = _tmpMMsgType;
        _result.mMsgSubType = _tmpMMsgSubType;
        _result.mLeftPicUrl = _tmpMLeftPicUrl;
        _result.mCouldCancel = _tmpMCouldCancel;
        _result.mShowInMsgList = _tmpMShowInMsgList;
        _result.mSource = _tmpMSource;
        _result.mPosType = _tmpMPosType;
        _result.mShowType = _tmpMShowType;
        _result.mPushTimeInSeconds = _tmpMPushTimeInSeconds;
        _result.mExpireTime = _tmpMExpireTime;
        _result.mVoiceUrl = _tmpMVoiceUrl;
        _result.mPortalType = _tmpMPortalType;
        _result.mPortalUrl = _tmpMPortalUrl;
        _result.mUrgent = _tmpMUrgent;
        _result.mPicUrl = _tmpMPicUrl;
        _result.mRedirectType = _tmpMRedirectType;
        _result.mAnnounceType = _tmpMAnnounceType;
        _result.mBcType = _tmpMBcType;
        _result.mH5Text = _tmpMH5Text;
        _result.mNeedPublicParams = _tmpMNeedPublicParams;
        _result.mNeedShow = _tmpMNeedShow;
        _result.mExtendValue = _tmpMExtendValue;
        _result.mOid = _tmpMOid;
        _result.mStatisticsContent = _tmpMStatisticsContent;
        _result.mTag = _tmpMTag;
        _result.mActionButton = _tmpMActionButton;
        _result.mBottom = _tmpMBottom;
        _result.mDisappearStrategy = _tmpMDisappearStrategy;
      } else {
        // With no matching row in the window the method returns null, so callers must check the
        // result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released whether a message was found or not.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every message of one type for a uid with pushTime at or after daysAgo, newest first,
   * without looking at disappear_time. Example with msgType 0 and daysAgo 500: a row with
   * disappear_time 0 and a row whose disappear_time has long passed are both returned, as long as
   * pushTime is at least 500. No limit on the number of rows applies.
   */
  @Override
  public List<HomeMsg> queryValidMsgsByType(long daysAgo, String uid, int msgType) {
    // The type is a bound argument here rather than a literal, so one method serves every msg_type
    // value.
    final String _sql = "SELECT * FROM broadcastcard WHERE msg_type = ? AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Binding follows the SQL, not the parameter list. msgType, declared last, goes to position 1,
    // daysAgo to position 2 and uid to position 3.
    _statement.bindLong(_argIndex, msgType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, daysAgo);
    _argIndex = 3;
    // A null uid binds NULL and returns an empty list.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Runs the query without a transaction, like the other reads.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
      final int _cursorIndexOfMUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfMSceneType = _cursor.getColumnIndexOrThrow("scene_type");
      final int _cursorIndexOfMTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfMSubTitle = _cursor.getColumnIndexOrThrow("sub_title");
      final int _cursorIndexOfMTtsText = _cursor.getColumnIndexOrThrow("tts_text");
      final int _cursorIndexOfMDisappearTime = _cursor.getColumnIndexOrThrow("disappear_time");
      final int _cursorIndexOfMText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfMSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final int _cursorIndexOfMMsgType = _cursor.getColumnIndexOrThrow("msg_type");
      final int _cursorIndexOfMMsgSubType = _cursor.getColumnIndexOrThrow("msg_sub_type");
      final int _cursorIndexOfMLeftPicUrl = _cursor.getColumnIndexOrThrow("left_pic_url");
      final int _cursorIndexOfMCouldCancel = _cursor.getColumnIndexOrThrow("could_cancel");
      final int _cursorIndexOfMShowInMsgList = _cursor.getColumnIndexOrThrow("mShowInMsgList");
      final int _cursorIndexOfMSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfMPosType = _cursor.getColumnIndexOrThrow("posType");
      final int _cursorIndexOfMShowType = _cursor.getColumnIndexOrThrow("showType");
      final int _cursorIndexOfMPushTimeInSeconds = _cursor.getColumnIndexOrThrow("pushTime");
      final int _cursorIndexOfMExpireTime = _cursor.getColumnIndexOrThrow("expireTime");
      final int _cursorIndexOfMVoiceUrl = _cursor.getColumnIndexOrThrow("voiceUrl");
      final int _cursorIndexOfMPortalType = _cursor.getColumnIndexOrThrow("portalType");
      final int _cursorIndexOfMPortalUrl = _cursor.getColumnIndexOrThrow("portalUrl");
      final int _cursorIndexOfMUrgent = _cursor.getColumnIndexOrThrow("urgent");
      final int _cursorIndexOfMPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfMRedirectType = _cursor.getColumnIndexOrThrow("redirect_type");
      final int _cursorIndexOfMAnnounceType = _cursor.getColumnIndexOrThrow("announceType");
      final int _cursorIndexOfMBcType = _cursor.getColumnIndexOrThrow("bc_type");
      final int _cursorIndexOfMH5Text = _cursor.getColumnIndexOrThrow("h5_text");
      final int _cursorIndexOfMNeedPublicParams = _cursor.getColumnIndexOrThrow("needPublicParams");
      final int _cursorIndexOfMNeedShow = _cursor.getColumnIndexOrThrow("needShow");
      final int _cursorIndexOfMExtendValue = _cursor.getColumnIndexOrThrow("extendValue");
      final int _cursorIndexOfMOid = _cursor.getColumnIndexOrThrow("oid");
      final int _cursorIndexOfMStatisticsContent = _cursor.getColumnIndexOrThrow("statistics_content");
      final int _cursorIndexOfMTag = _cursor.getColumnIndexOrThrow("tag_color");
      final int _cursorIndexOfMTag_1 = _cursor.getColumnIndexOrThrow("tag_text");
      final int _cursorIndexOfMTag_2 = _cursor.getColumnIndexOrThrow("pic_url");
      final int _cursorIndexOfMActionButton = _cursor.getColumnIndexOrThrow("button_type");
      final int _cursorIndexOfMActionButton_1 = _cursor.getColumnIndexOrThrow("button_text");
      final int _cursorIndexOfMActionButton_2 = _cursor.getColumnIndexOrThrow("button_url");
      final int _cursorIndexOfMBottom = _cursor.getColumnIndexOrThrow("bottom_type");
      final int _cursorIndexOfMBottom_1 = _cursor.getColumnIndexOrThrow("bottom_text");
      final int _cursorIndexOfMBottom_2 = _cursor.getColumnIndexOrThrow("bottom_url");
      final int _cursorIndexOfMDisappearStrategy = _cursor.getColumnIndexOrThrow("disappear_msg_id");
      final int _cursorIndexOfMDisappearStrategy_1 = _cursor.getColumnIndexOrThrow("disappear_type");
      // Presized to the full row count, which is not capped in this query.
      final List<HomeMsg> _result = new ArrayList<HomeMsg>(_cursor.getCount());
      // Produces one HomeMsg per row, in pushTime DESC order.
      while(_cursor.moveToNext()) {
        final HomeMsg _item;
        final String _tmpMMsgId;
        _tmpMMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpMUid;
        _tmpMUid = _cursor.getString(_cursorIndexOfMUid);
        final int _tmpMRead;
        _tmpMRead = _cursor.getInt(_cursorIndexOfMRead);
        final int _tmpMSceneType;
        _tmpMSceneType = _cursor.getInt(_cursorIndexOfMSceneType);
        final String _tmpMTitle;
        _tmpMTitle = _cursor.getString(_cursorIndexOfMTitle);
        final String _tmpMSubTitle;
        _tmpMSubTitle = _cursor.getString(_cursorIndexOfMSubTitle);
        final String _tmpMTtsText;
        _tmpMTtsText = _cursor.getString(_cursorIndexOfMTtsText);
        final long _tmpMDisappearTime;
        _tmpMDisappearTime = _cursor.getLong(_cursorIndexOfMDisappearTime);
        final String _tmpMText;
        _tmpMText = _cursor.getString(_cursorIndexOfMText);
        final String _tmpMSubText;
        _tmpMSubText = _cursor.getString(_cursorIndexOfMSubText);
        final int _tmpMMsgType;
        _tmpMMsgType = _cursor.getInt(_cursorIndexOfMMsgType);
        final int _tmpMMsgSubType;
        _tmpMMsgSubType = _cursor.getInt(_cursorIndexOfMMsgSubType);
        final String _tmpMLeftPicUrl;
        _tmpMLeftPicUrl = _cursor.getString(_cursorIndexOfMLeftPicUrl);
        final int _tmpMCouldCancel;
        _tmpMCouldCancel = _cursor.getInt(_cursorIndexOfMCouldCancel);
        final int _tmpMShowInMsgList;
        _tmpMShowInMsgList = _cursor.getInt(_cursorIndexOfMShowInMsgList);
        final String _tmpMSource;
        _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
        final int _tmpMPosType;
        _tmpMPosType = _cursor.getInt(_cursorIndexOfMPosType);
        final int _tmpMShowType;
        _tmpMShowType = _cursor.getInt(_cursorIndexOfMShowType);
        final long _tmpMPushTimeInSeconds;
        _tmpMPushTimeInSeconds = _cursor.getLong(_cursorIndexOfMPushTimeInSeconds);
        final int _tmpMExpireTime;
        _tmpMExpireTime = _cursor.getInt(_cursorIndexOfMExpireTime);
        final String _tmpMVoiceUrl;
        _tmpMVoiceUrl = _cursor.getString(_cursorIndexOfMVoiceUrl);
        final int _tmpMPortalType;
        _tmpMPortalType = _cursor.getInt(_cursorIndexOfMPortalType);
        final String _tmpMPortalUrl;
        _tmpMPortalUrl = _cursor.getString(_cursorIndexOfMPortalUrl);
        final int _tmpMUrgent;
        _tmpMUrgent = _cursor.getInt(_cursorIndexOfMUrgent);
        final String _tmpMPicUrl;
        _tmpMPicUrl = _cursor.getString(_cursorIndexOfMPicUrl);
        final int _tmpMRedirectType;
        _tmpMRedirectType = _cursor.getInt(_cursorIndexOfMRedirectType);
        final int _tmpMAnnounceType;
        _tmpMAnnounceType = _cursor.getInt(_cursorIndexOfMAnnounceType);
        final int _tmpMBcType;
        _tmpMBcType = _cursor.getInt(_cursorIndexOfMBcType);
        final String _tmpMH5Text;
        _tmpMH5Text = _cursor.getString(_cursorIndexOfMH5Text);
        final int _tmpMNeedPublicParams;
        _tmpMNeedPublicParams = _cursor.getInt(_cursorIndexOfMNeedPublicParams);
        final int _tmpMNeedShow;
        _tmpMNeedShow = _cursor.getInt(_cursorIndexOfMNeedShow);
        final String _tmpMExtendValue;
        _tmpMExtendValue = _cursor.getString(_cursorIndexOfMExtendValue);
        final String _tmpMOid;
        _tmpMOid = _cursor.getString(_cursorIndexOfMOid);
        final String _tmpMStatisticsContent;
        _tmpMStatisticsContent = _cursor.getString(_cursorIndexOfMStatisticsContent);
        final HomeMsg.TagBean _tmpMTag;
        if (_cursor.isNull(_cursorIndexOfMTag) && _cursor.isNull(_cursorIndexOfMTag_1) && _cursor.isNull(_cursorIndexOfMTag_2)) {
          _tmpMTag = null;
        } else {
          _tmpMTag = new HomeMsg.TagBean();
          _tmpMTag.mColor = _cursor.getString(_cursorIndexOfMTag);
          _tmpMTag.mText = _cursor.getString(_cursorIndexOfMTag_1);
          _tmpMTag.mPicUrl = _cursor.getString(_cursorIndexOfMTag_2);
        }
        final HomeMsg.ActionButton _tmpMActionButton;
        // An all-NULL button group leaves mActionButton null, as in every other query.
        if (_cursor.isNull(_cursorIndexOfMActionButton) && _cursor.isNull(_cursorIndexOfMActionButton_1) && _cursor.isNull(_cursorIndexOfMActionButton_2)) {
          _tmpMActionButton = null;
        } else {
          _tmpMActionButton = new HomeMsg.ActionButton();
          _tmpMActionButton.mType = _cursor.getInt(_cursorIndexOfMActionButton);
          _tmpMActionButton.mText = _cursor.getString(_cursorIndexOfMActionButton_1);
          _tmpMActionButton.mUrl = _cursor.getString(_cursorIndexOfMActionButton_2);
        }
        final HomeMsg.BottomButton _tmpMBottom;
        if (_cursor.isNull(_cursorIndexOfMBottom) && _cursor.isNull(_cursorIndexOfMBottom_1) && _cursor.isNull(_cursorIndexOfMBottom_2)) {
          _tmpMBottom = null;
        } else {
          _tmpMBottom = new HomeMsg.BottomButton();
          _tmpMBottom.mType = _cursor.getInt(_cursorIndexOfMBottom);
          _tmpMBottom.mText = _cursor.getString(_cursorIndexOfMBottom_1);
          _tmpMBottom.mUrl = _cursor.getString(_cursorIndexOfMBottom_2);
        }
        final HomeMsg.DisappearStrategy _tmpMDisappearStrategy;
        if (_cursor.isNull(_cursorIndexOfMDisappearStrategy) && _cursor.isNull(_cursorIndexOfMDisappearStrategy_1)) {
          _tmpMDisappearStrategy = null;
        } else {
          _tmpMDisappearStrategy = new HomeMsg.DisappearStrategy();
          _tmpMDisappearStrategy.mDisappearMsgId = _cursor.getString(_cursorIndexOfMDisappearStrategy);
          _tmpMDisappearStrategy.mDisappearType = _cursor.getInt(_cursorIndexOfMDisappearStrategy_1);
        }
        // Each row is copied into a new HomeMsg, as in the other list queries.
        _item = new HomeMsg();
        _item.mMsgId = _tmpMMsgId;
        _item.mUid = _tmpMUid;
        _item.mRead = _tmpMRead;
        _item.mSceneType = _tmpMSceneType;
        _item.mTitle = _tmpMTitle;
        _item.mSubTitle = _tmpMSubTitle;
        _item.mTtsText = _tmpMTtsText;
        _item.mDisappearTime = _tmpMDisappearTime;
        _item.mText = _tmpMText;
        _item.mSubText = _tmpMSubText;
        _item.mMsgType = _tmpMMsgType;
        _item.mMsgSubType = _tmpMMsgSubType;
        _item.mLeftPicUrl = _tmpMLeftPicUrl;
        _item.mCouldCancel = _tmpMCouldCancel;
        _item.mShowInMsgList = _tmpMShowInMsgList;
        _item.mSource = _tmpMSource;
        _item.mPosType = _tmpMPosType;
        _item.mShowType = _tmpMShowType;
        _item.mPushTimeInSeconds = _tmpMPushTimeInSeconds;
        _item.mExpireTime = _tmpMExpireTime;
        _item.mVoiceUrl = _tmpMVoiceUrl;
        _item.mPortalType = _tmpMPortalType;
        _item.mPortalUrl = _tmpMPortalUrl;
        _item.mUrgent = _tmpMUrgent;
        _item.mPicUrl = _tmpMPicUrl;
        _item.mRedirectType = _tmpMRedirectType;
        _item.mAnnounceType = _tmpMAnnounceType;
        _item.mBcType = _tmpMBcType;
        _item.mH5Text = _tmpMH5Text;
        _item.mNeedPublicParams = _tmpMNeedPublicParams;
        _item.mNeedShow = _tmpMNeedShow;
        _item.mExtendValue = _tmpMExtendValue;
        _item.mOid = _tmpMOid;
        _item.mStatisticsContent = _tmpMStatisticsContent;
        _item.mTag = _tmpMTag;
        _item.mActionButton = _tmpMActionButton;
        _item.mBottom = _tmpMBottom;
        _item.mDisappearStrategy = _tmpMDisappearStrategy;
        _result.add(_item);
      }
      // Returns an empty list when the uid has no messages of that type in the window.
      return _result;
    } finally {
      // Close-then-release on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts unread messages of one type for a uid with pushTime at or after daysAgo. A row counts
   * as unread when read is 0. Example with msgType 2 and daysAgo 500: the rows (type 2, read 0,
   * pushTime 600), (type 2, read 0, pushTime 700), (type 2, read 1, pushTime 800) and (type 3,
   * read 0, pushTime 900) give 2. disappear_time is not checked.
   */
  @Override
  public int countUnread(long daysAgo, String uid, int msgType) {
    // COUNT(msg_id) skips rows whose msg_id is NULL. An aggregate without GROUP BY yields exactly
    // one row even when nothing matches, and the count is then 0.
    final String _sql = "SELECT COUNT(msg_id) FROM broadcastcard WHERE msg_type = ? AND read = 0 AND pushTime >= ? AND uid = ? ORDER BY pushTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // msgType takes position 1, ahead of daysAgo and uid, matching the order of the placeholders
    // in the SQL.
    _statement.bindLong(_argIndex, msgType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, daysAgo);
    _argIndex = 3;
    // A null uid binds NULL, so the count comes back as 0.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The cursor holds a single row with a single column.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      // The aggregate yields a row whenever the query succeeds. The else branch covers an empty
      // cursor by reporting 0.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column: the count itself.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed, then the pooled query object released, even if reading the count
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
