/*
 * Concrete Room database for HomeMsgDb: Room builds it from the abstract class's name when
 * HomeMsgDb.getInstance calls the builder. createOpenHelper wires Room's open helper to the schema
 * delegate, which reads the stored callbacks and the open database from this object's fields. The
 * invalidation tracker watches the single table, and the DAO is created lazily, once.
 */
package com.peltelin.driver.msg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;

/**
 * The database of {@link HomeMsgDb}, found by Room through its name: it opens the file with the
 * broadcastcard schema of {@link HomeMsgDbOpenHelper} and hands out the one DAO.
 */
public final class HomeMsgDb_Impl extends HomeMsgDb {

  /** The identity of the broadcastcard schema, as written into room_master_table. */
  static final String IDENTITY_HASH = "4ceb074cef208dbc713169aa2843c4d7";

  /**
   * The schema delegate is no subclass of RoomDatabase, so it reads the callbacks and the open
   * database here.
   */
  List<? extends RoomDatabase.Callback> mCallbacks;

  /**
   * Volatile because the delegate sets it while opening, and DAO calls on other threads then use
   * it.
   */
  volatile SupportSQLiteDatabase mDatabase;

  private volatile HomeMsgDao homeMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Stored before the open helper exists, because the delegate runs the callbacks when the file
    // is first opened.
    mCallbacks = config.callbacks;
    final SupportSQLiteOpenHelper.Callback callback =
        new RoomOpenHelper(config, new HomeMsgDbOpenHelper(this, VERSION), IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration helperConfig =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build();
    return config.sqliteOpenHelperFactory.create(helperConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views or shadow tables, so the tracker maps nothing and observes only
    // broadcastcard.
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, java.util.Set<String>>(0), "broadcastcard");
  }

  @Override
  protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread even though HomeMsgDb allows main-thread queries; endTransaction in
    // finally rolls the delete back if it fails.
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      db.execSQL("DELETE FROM `broadcastcard`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public HomeMsgDao homeMsgDao() {
    // Double-checked on the volatile field so that concurrent callers share one DAO and its
    // compiled statements.
    if (homeMsgDao == null) {
      synchronized (this) {
        if (homeMsgDao == null) {
          homeMsgDao = new HomeMsgDao_Impl(this);
        }
      }
    }
    return homeMsgDao;
  }
}
