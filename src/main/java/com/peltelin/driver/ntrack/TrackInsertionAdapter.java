/*
 * Room insertion adapter: createQuery gives a statement with 18 placeholders, and bind fills them
 * from a TrackEntity, flattening its order, GPS and sensor parts into columns.
 */
package com.peltelin.driver.ntrack;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes one {@link TrackEntity} as a row of "track"; a null id takes the next row id.
 */
final class TrackInsertionAdapter extends EntityInsertionAdapter<TrackEntity> {
    final TrackDaoImpl daoImpl;

    TrackInsertionAdapter(TrackDaoImpl dao, RoomDatabase database) {
        super(database);
        this.daoImpl = dao;
    }

    @NonNull
    @Override
    public String createQuery() {
        // OR ABORT: an id that already exists makes the insert fail instead of replacing the row.
        return "INSERT OR ABORT INTO `track` (`id`,`phone`,`map_extra_point_data`,`order_status`,`track_id`,"
                + "`lat`,`lng`,`timestamp`,`accuracy`,`speed`,`direction`,`provider`,`accelerometer_x`,"
                + "`accelerometer_y`,`accelerometer_z`,`orientation_pitch`,`orientation_yaw`,`orientation_roll`) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement stmt, TrackEntity value) {
        if (value.id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.id);
        }
        bindText(stmt, 2, value.phone);
        // The map extra data is stored as bytes from MapExtraConverter, the same converter that
        // TrackDatabase registers.
        stmt.bindBlob(3, MapExtraConverter.toBytes(value.mapExtraPointData));
        // When a nested part is null, all of its columns get NULL; for example, a point without
        // gps stores NULL in lat through provider.
        if (value.orderTrack != null) {
            stmt.bindLong(4, value.orderTrack.orderStatus);
            bindText(stmt, 5, value.orderTrack.trackId);
        } else {
            stmt.bindNull(4);
            stmt.bindNull(5);
        }
        if (value.gps != null) {
            stmt.bindDouble(6, value.gps.lat);
            stmt.bindDouble(7, value.gps.lng);
            stmt.bindLong(8, value.gps.timestamp);
            stmt.bindDouble(9, value.gps.accuracy);
            stmt.bindDouble(10, value.gps.speed);
            stmt.bindDouble(11, value.gps.direction);
            bindText(stmt, 12, value.gps.provider);
        } else {
            // Indexes 6 to 12 are the seven GPS columns: lat, lng, timestamp, accuracy, speed,
            // direction and provider.
            for (int i = 6; i <= 12; i++) {
                stmt.bindNull(i);
            }
        }
        if (value.accelerometer != null) {
            stmt.bindDouble(13, value.accelerometer.accelX);
            stmt.bindDouble(14, value.accelerometer.accelY);
            stmt.bindDouble(15, value.accelerometer.accelZ);
            stmt.bindDouble(16, value.accelerometer.pitch);
            stmt.bindDouble(17, value.accelerometer.yaw);
            stmt.bindDouble(18, value.accelerometer.roll);
        } else {
            // Indexes 13 to 18 are the three accelerometer columns and the three orientation
            // columns.
            for (int i = 13; i <= 18; i++) {
                stmt.bindNull(i);
            }
        }
    }

    /**
     * Binds a null string as SQL NULL and any other value as text.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
