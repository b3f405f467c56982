/*
 * Room database at schema version 1 whose one entity is TrackEntity; MapExtraConverter turns the
 * map extra data into bytes, and trackDao gives access to the points.
 */
package com.peltelin.driver.ntrack;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The app's track database, with the one table "track".
 */
@Database(entities = TrackEntity.class, version = 1, exportSchema = false)
@TypeConverters(MapExtraConverter.class)
public abstract class TrackDatabase extends RoomDatabase {

    public abstract TrackDao trackDao();
}
