/*
 * Builds and checks the on-disk schema for HomeMsgDb_Impl. createAllTables makes broadcastcard,
 * its five single-column indexes and Room's master table holding the schema identity hash, while
 * dropAllTables removes only broadcastcard. onCreate and onOpen forward to the callbacks
 * registered on the shared database object; before forwarding, onOpen stores the opened connection
 * there and starts invalidation tracking. validateMigration rebuilds the expected table
 * description by hand and compares it with the one read from the live database, so the DDL in
 * createAllTables and the lists in validateMigration must change together.
 */
package com.peltelin.driver.msg.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class HomeMsgDbOpenHelper extends RoomOpenHelper.Delegate {
  /**
   * Shared with the database object: onOpen writes its mDatabase, and both callback loops read its
   * mCallbacks list.
   */
  final HomeMsgDb_Impl database;

  /**
   * version is passed to the superclass as the schema version this delegate describes.
   */
  HomeMsgDbOpenHelper(final HomeMsgDb_Impl _db, final int version) {
    super(version);
    database = _db;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase _db) {
    // Constraints here must agree with validateMigration. Every NOT NULL column there has notNull
    // true, and msg_id is the single primary key at position 1. button_type, bottom_type and
    // disappear_type are INTEGER without NOT NULL, so they may hold NULL.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `broadcastcard` (`msg_id` TEXT NOT NULL, `uid` TEXT, `read` INTEGER NOT NULL, `scene_type` INTEGER NOT NULL, `title` TEXT, `sub_title` TEXT, `tts_text` TEXT, `disappear_time` INTEGER NOT NULL, `text` TEXT, `sub_text` TEXT, `msg_type` INTEGER NOT NULL, `msg_sub_type` INTEGER NOT NULL, `left_pic_url` TEXT, `could_cancel` INTEGER NOT NULL, `mShowInMsgList` INTEGER NOT NULL, `source` TEXT, `posType` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `expireTime` INTEGER NOT NULL, `voiceUrl` TEXT, `portalType` INTEGER NOT NULL, `portalUrl` TEXT, `urgent` INTEGER NOT NULL, `picUrl` TEXT, `redirect_type` INTEGER NOT NULL, `announceType` INTEGER NOT NULL, `bc_type` INTEGER NOT NULL, `h5_text` TEXT, `needPublicParams` INTEGER NOT NULL, `needShow` INTEGER NOT NULL, `extendValue` TEXT, `oid` TEXT, `statistics_content` TEXT, `tag_color` TEXT, `tag_text` TEXT, `pic_url` TEXT, `button_type` INTEGER, `button_text` TEXT, `button_url` TEXT, `bottom_type` INTEGER, `bottom_text` TEXT, `bottom_url` TEXT, `disappear_msg_id` TEXT, `disappear_type` INTEGER, PRIMARY KEY(`msg_id`))");
    // Indexes are non-unique and named index_broadcastcard_<column>. A database whose index names
    // or columns differ from those listed in validateMigration fails that check.
    _db.execSQL("CREATE  INDEX `index_broadcastcard_msg_type` ON `broadcastcard` (`msg_type`)");
    _db.execSQL("CREATE  INDEX `index_broadcastcard_msg_sub_type` ON `broadcastcard` (`msg_sub_type`)");
    _db.execSQL("CREATE  INDEX `index_broadcastcard_pushTime` ON `broadcastcard` (`pushTime`)");
    _db.execSQL("CREATE  INDEX `index_broadcastcard_disappear_time` ON `broadcastcard` (`disappear_time`)");
    _db.execSQL("CREATE  INDEX `index_broadcastcard_uid` ON `broadcastcard` (`uid`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on the fixed id keeps a single row, so writing the identity hash again
    // overwrites the previous value instead of adding a second row. RoomOpenHelper reads this hash
    // on open to detect a schema that does not match.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4ceb074cef208dbc713169aa2843c4d7\")");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase _db) {
    // Only broadcastcard is dropped; room_master_table and its hash row stay in place.
    _db.execSQL("DROP TABLE IF EXISTS `broadcastcard`");
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase _db) {
    // mCallbacks may be null when no callbacks were registered, in which case nothing is
    // forwarded. The size is read once before the loop.
    if (database.mCallbacks != null) {
      final int _size = database.mCallbacks.size();
      for (int _i = 0; _i < _size; _i++) {
        database.mCallbacks.get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase _db) {
    // The connection is stored and invalidation tracking is initialised before user callbacks run,
    // so a callback that queries through the database object finds it open and tracked.
    database.mDatabase = _db;
    database.internalInitInvalidationTracker(_db);
    if (database.mCallbacks != null) {
      final int _size = database.mCallbacks.size();
      for (int _i = 0; _i < _size; _i++) {
        database.mCallbacks.get(_i).onOpen(_db);
      }
    }
  }

  @Override
  protected void validateMigration(final SupportSQLiteDatabase _db) {
    // Initial capacity 45 matches the 45 columns put below.
    final HashMap<String, TableInfo.Column> _columnsBroadcastcard = new HashMap<String, TableInfo.Column>(45);
    // Column arguments are name, declared type, notNull and primary-key position. msg_id alone has
    // position 1; every other column has 0.
    _columnsBroadcastcard.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1));
    _columnsBroadcastcard.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
    _columnsBroadcastcard.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
    _columnsBroadcastcard.put("scene_type", new TableInfo.Column("scene_type", "INTEGER", true, 0));
    _columnsBroadcastcard.put("title", new TableInfo.Column("title", "TEXT", false, 0));
    _columnsBroadcastcard.put("sub_title", new TableInfo.Column("sub_title", "TEXT", false, 0));
    _columnsBroadcastcard.put("tts_text", new TableInfo.Column("tts_text", "TEXT", false, 0));
    _columnsBroadcastcard.put("disappear_time", new TableInfo.Column("disappear_time", "INTEGER", true, 0));
    _columnsBroadcastcard.put("text", new TableInfo.Column("text", "TEXT", false, 0));
    _columnsBroadcastcard.put("sub_text", new TableInfo.Column("sub_text", "TEXT", false, 0));
    _columnsBroadcastcard.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0));
    _columnsBroadcastcard.put("msg_sub_type", new TableInfo.Column("msg_sub_type", "INTEGER", true, 0));
    _columnsBroadcastcard.put("left_pic_url", new TableInfo.Column("left_pic_url", "TEXT", false, 0));
    _columnsBroadcastcard.put("could_cancel", new TableInfo.Column("could_cancel", "INTEGER", true, 0));
    _columnsBroadcastcard.put("mShowInMsgList", new TableInfo.Column("mShowInMsgList", "INTEGER", true, 0));
    _columnsBroadcastcard.put("source", new TableInfo.Column("source", "TEXT", false, 0));
    _columnsBroadcastcard.put("posType", new TableInfo.Column("posType", "INTEGER", true, 0));
    _columnsBroadcastcard.put("showType", new TableInfo.Column("showType", "INTEGER", true, 0));
    _columnsBroadcastcard.put("pushTime", new TableInfo.Column("pushTime", "INTEGER", true, 0));
    _columnsBroadcastcard.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0));
    _columnsBroadcastcard.put("voiceUrl", new TableInfo.Column("voiceUrl", "TEXT", false, 0));
    _columnsBroadcastcard.put("portalType", new TableInfo.Column("portalType", "INTEGER", true, 0));
    _columnsBroadcastcard.put("portalUrl", new TableInfo.Column("portalUrl", "TEXT", false, 0));
    _columnsBroadcastcard.put("urgent", new TableInfo.Column("urgent", "INTEGER", true, 0));
    _columnsBroadcastcard.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0));
    _columnsBroadcastcard.put("redirect_type", new TableInfo.Column("redirect_type", "INTEGER", true, 0));
    _columnsBroadcastcard.put("announceType", new TableInfo.Column("announceType", "INTEGER", true, 0));
    _columnsBroadcastcard.put("bc_type", new TableInfo.Column("bc_type", "INTEGER", true, 0));
    _columnsBroadcastcard.put("h5_text", new TableInfo.Column("h5_text", "TEXT", false, 0));
    _columnsBroadcastcard.put("needPublicParams", new TableInfo.Column("needPublicParams", "INTEGER", true, 0));
    _columnsBroadcastcard.put("needShow", new TableInfo.Column("needShow", "INTEGER", true, 0));
    _columnsBroadcastcard.put("extendValue", new TableInfo.Column("extendValue", "TEXT", false, 0));
    _columnsBroadcastcard.put("oid", new TableInfo.Column("oid", "TEXT", false, 0));
    _columnsBroadcastcard.put("statistics_content", new TableInfo.Column("statistics_content", "TEXT", false, 0));
    _columnsBroadcastcard.put("tag_color", new TableInfo.Column("tag_color", "TEXT", false, 0));
    _columnsBroadcastcard.put("tag_text", new TableInfo.Column("tag_text", "TEXT", false, 0));
    _columnsBroadcastcard.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0));
    // button_type is INTEGER but notNull false, matching its DDL without NOT NULL; bottom_type and
    // disappear_type follow the same pattern.
    _columnsBroadcastcard.put("button_type", new TableInfo.Column("button_type", "INTEGER", false, 0));
    _columnsBroadcastcard.put("button_text", new TableInfo.Column("button_text", "TEXT", false, 0));
    _columnsBroadcastcard.put("button_url", new TableInfo.Column("button_url", "TEXT", false, 0));
    _columnsBroadcastcard.put("bottom_type", new TableInfo.Column("bottom_type", "INTEGER", false, 0));
    _columnsBroadcastcard.put("bottom_text", new TableInfo.Column("bottom_text", "TEXT", false, 0));
    _columnsBroadcastcard.put("bottom_url", new TableInfo.Column("bottom_url", "TEXT", false, 0));
    _columnsBroadcastcard.put("disappear_msg_id", new TableInfo.Column("disappear_msg_id", "TEXT", false, 0));
    _columnsBroadcastcard.put("disappear_type", new TableInfo.Column("disappear_type", "INTEGER", false, 0));
    // No foreign keys are declared, but the empty set still takes part in the comparison, so a
    // live table with any foreign key fails the check.
    final HashSet<TableInfo.ForeignKey> _foreignKeysBroadcastcard = new HashSet<TableInfo.ForeignKey>(0);
    // Capacity 5 matches the five indexes created in createAllTables.
    final HashSet<TableInfo.Index> _indicesBroadcastcard = new HashSet<TableInfo.Index>(5);
    // The false argument marks the index non-unique, matching CREATE INDEX without UNIQUE.
    _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_msg_type", false, Arrays.asList("msg_type")));
    _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_msg_sub_type", false, Arrays.asList("msg_sub_type")));
    _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_pushTime", false, Arrays.asList("pushTime")));
    _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_disappear_time", false, Arrays.asList("disappear_time")));
    _indicesBroadcastcard.add(new TableInfo.Index("index_broadcastcard_uid", false, Arrays.asList("uid")));
    final TableInfo _infoBroadcastcard = new TableInfo("broadcastcard", _columnsBroadcastcard, _foreignKeysBroadcastcard, _indicesBroadcastcard);
    // Reads the live table's columns, foreign keys and indexes from the open database.
    final TableInfo _existingBroadcastcard = TableInfo.read(_db, "broadcastcard");
    // The descriptions differ whenever a column's type, nullability or primary-key position, or an
    // index name or its columns, differ. For example, a migration that adds urgent without NOT
    // NULL reads back as notNull false and reaches the throw.
    if (!_infoBroadcastcard.equals(_existingBroadcastcard)) {
      // The message prints both the expected and the found descriptions, so the mismatching column
      // or index can be located by comparing them.
      throw new IllegalStateException("Migration didn't properly handle broadcastcard(com.peltelin.driver.msg.db.HomeMsg).\n"
              + " Expected:\n" + _infoBroadcastcard + "\n"
              + " Found:\n" + _existingBroadcastcard);
    }
  }
}
