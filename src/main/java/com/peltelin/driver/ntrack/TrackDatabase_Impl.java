/*
 * createOpenHelper builds the SQLite helper whose callback creates the table on first open,
 * rebuilds it on upgrade and hooks up change tracking on every open. createInvalidationTracker
 * observes only "track". trackDao builds the DAO lazily, once.
 */
package com.peltelin.driver.ntrack;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * The implementation Room looks up for {@link TrackDatabase}: it creates the table "track" (a
 * newer schema version drops and creates it again) and gives the DAO.
 */
public final class TrackDatabase_Impl extends TrackDatabase {

    /**
     * AUTOINCREMENT makes ids only grow and never reuses the id of a deleted row, so deleting up
     * to an id never reaches newer points.
     */
    private static final String CREATE_TRACK = "CREATE TABLE IF NOT EXISTS `track` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phone` TEXT, `map_extra_point_data` BLOB, "
            + "`order_status` INTEGER, `track_id` TEXT, `lat` REAL, `lng` REAL, `timestamp` INTEGER, "
            + "`accuracy` REAL, `speed` REAL, `direction` REAL, `provider` TEXT, `accelerometer_x` REAL, "
            + "`accelerometer_y` REAL, `accelerometer_z` REAL, `orientation_pitch` REAL, "
            + "`orientation_yaw` REAL, `orientation_roll` REAL)";

    private volatile TrackDao trackDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Version 1 matches the schema version declared on TrackDatabase.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                db.execSQL(CREATE_TRACK);
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade drops every stored point; no rows are carried over.
                db.execSQL("DROP TABLE IF EXISTS `track`");
                onCreate(db);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Connects the invalidation tracker to this connection each time the database
                // opens.
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views, so only "track" is observed.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "track");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because this method writes.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // setTransactionSuccessful comes only after the delete, so if execSQL throws,
        // endTransaction in finally rolls the delete back.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `track`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public TrackDao trackDao() {
        // Double-checked locking: the volatile field lets the unlocked read see a DAO built by
        // another thread, and the lock lets only one thread build it.
        if (trackDao == null) {
            synchronized (this) {
                if (trackDao == null) {
                    trackDao = new TrackDaoImpl(this);
                }
            }
        }
        return trackDao;
    }
}
