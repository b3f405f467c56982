/*
 * Converts between TrackEntity and two sources: a live MvpLocation, stamped with the logged-in
 * driver's id, current order, sensor readings and map extra data, and database cursor rows.
 * Callers must run initColumnIndexes on a cursor before fromCursor, because the read helpers only
 * visit columns whose indexes are already cached. Each cache is filled once and then shared by
 * every later cursor in the process. uploadMaxCount supplies the upload batch limit from remote
 * config.
 */
package com.peltelin.driver.ntrack;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.DriverInfoService;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.util.SensorCollector;
import com.peltelin.driver.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns stored track rows back into TrackEntity objects and builds new ones from a live location.
 * Column indexes are looked up once from a cursor and cached in static maps.
 */
final class TrackCursorParser {
    private static final String UPLOAD_MAX_KEY = "upload_max";
    /**
     * Fallback upload batch limit, also passed as the default to the config lookup.
     */
    private static final int defaultMaxCount = 500;
    /**
     * One name-to-index cache per TrackEntity part. A column absent from the cursor is never
     * stored, so its field keeps its default when read.
     */
    private static final Map<String, Integer> statusColumnIndexes = new HashMap<>();
    private static final Map<String, Integer> attitudeColumnIndexes = new HashMap<>();
    private static final Map<String, Integer> gpsColumnIndexes = new HashMap<>();
    private static final Map<String, Integer> extraColumnIndexes = new HashMap<>();

    private TrackCursorParser() {
    }

    /**
     * Returns true when the array is null, empty, or holds any zero, so {4, 0, 7} and {} both give
     * true and only arrays whose values are all non-zero, such as {4, 7}, give false.
     */
    static boolean containsZero(long[] longs) {
        if (longs != null && longs.length != 0) {
            for (long aLong : longs) {
                if (aLong == 0L) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null array matches only a length of 0. Otherwise the array length must equal length
     * exactly, so ({1, 2}, 2) is true and (null, 2) is false.
     */
    static boolean lengthMatches(long[] longs, int length) {
        boolean result = true;
        if (longs == null) {
            return length == 0;
        } else if (longs.length != length) {
            result = false;
        }
        return result;
    }

    /**
     * Reads the limit from the driver_upload_location_max_number config only while that toggle is
     * on, and returns 500 otherwise.
     */
    static int uploadMaxCount() {
        if (com.peltelin.driver.config.AppConfig.getInstance().isToggleOn("driver_upload_location_max_number")) {
            return com.peltelin.driver.config.AppConfig.getInstance().getParam("driver_upload_location_max_number", "upload_max", defaultMaxCount);
        } else {
            return defaultMaxCount;
        }
    }

    /**
     * Returns null, without building anything, when the driver id is empty or the driver is not
     * logged in. Only the second case is logged.
     */
    static TrackEntity fromLocation(MvpLocation mvpLocation) {
        TrackEntity res = null;
        final String driverId = DriverInfoService.getInstance().getDriverId();
        if (!StringUtils.isEmpty(driverId)) {
            if (DriverInfoService.getInstance().isLogin()) {
                res = new TrackEntity();
                res.phone = driverId;
                res.mapExtraPointData = AppInitializer.getInstance().buildExtraData(new LocationWrapper(mvpLocation));
                res.orderTrack = TrackEntity.OrderTrack.fromCurrentOrder();
                res.gps = TrackEntity.Gps.from(mvpLocation);
                res.accelerometer = TrackEntity.Accelerometer.from(SensorCollector.getInstance());
            } else {
                com.didi.sdk.business.api.ApiLogger.getInstance().info("does not login");
            }
        }
        return res;
    }

    /**
     * Depends on initColumnIndexes having run. With empty caches every field keeps its default,
     * giving status 0, a null track id and id 0.
     */
    static TrackEntity fromCursor(Cursor cur) {
        TrackEntity record = new TrackEntity();
        record.orderTrack = readStatus(cur);
        record.gps = readGps(cur);
        record.accelerometer = readAttitude(cur);
        // Besides returning the id, this call sets mapExtraPointData and phone on record, which is
        // why record is passed in.
        record.id = readIdAndExtra(cur, record);
        return record;
    }

    private static long readIdAndExtra(Cursor cursor, TrackEntity record) {
        // Stays 0 when no _id column was cached.
        long id = 0;
        for (String key : extraColumnIndexes.keySet()) {
            int columnIndex = extraColumnIndexes.get(key);
            if ("map_extra_message_data".equals(key)) {
                // An empty or null blob, or bytes that fail to parse, leave mapExtraPointData
                // null.
                record.mapExtraPointData = MapExtraConverter.fromBytes(cursor.getBlob(columnIndex));
            } else if ("driver_id".equals(key)) {
                record.phone = cursor.getString(columnIndex);
            } else if ("_id".equals(key)) {
                id = cursor.getLong(columnIndex);
            }
        }
        return id;
    }

    @NonNull
    private static TrackEntity.Accelerometer readAttitude(Cursor cursor) {
        float value;
        TrackEntity.Accelerometer attitude = new TrackEntity.Accelerometer();
        for (String key : attitudeColumnIndexes.keySet()) {
            // All six attitude columns are read as floats, and any column not cached leaves its
            // field at its default.
            value = cursor.getFloat(attitudeColumnIndexes.get(key));
            if ("ax".equals(key)) {
                attitude.accelX = value;
            } else if ("ay".equals(key)) {
                attitude.accelY = value;
            } else if ("az".equals(key)) {
                attitude.accelZ = value;
            } else if ("o_y".equals(key)) {
                attitude.yaw = value;
            } else if ("o_r".equals(key)) {
                attitude.roll = value;
            } else if ("o_p".equals(key)) {
                attitude.pitch = value;
            }
        }
        return attitude;
    }

    @NonNull
    private static TrackEntity.Gps readGps(Cursor cursor) {
        TrackEntity.Gps gps = new TrackEntity.Gps();
        for (String key : gpsColumnIndexes.keySet()) {
            int columnIndex = gpsColumnIndexes.get(key);
            if ("lat".equals(key)) {
                gps.lat = cursor.getDouble(columnIndex);
            } else if ("lng".equals(key)) {
                gps.lng = cursor.getDouble(columnIndex);
            } else if ("gps_time".equals(key)) {
                // gps_time is the only GPS column read as a long. lat and lng are doubles and
                // gps_type is a string.
                gps.timestamp = cursor.getLong(columnIndex);
            } else if ("speed".equals(key)) {
                gps.speed = cursor.getFloat(columnIndex);
            } else if ("accuracy".equals(key)) {
                gps.accuracy = cursor.getFloat(columnIndex);
            } else if ("direction".equals(key)) {
                gps.direction = cursor.getFloat(columnIndex);
            } else if ("gps_type".equals(key)) {
                gps.provider = cursor.getString(columnIndex);
            }
        }
        return gps;
    }

    @NonNull
    private static TrackEntity.OrderTrack readStatus(Cursor cursor) {
        // Defaults used when the status or track_id column is absent from the cursor.
        int status = 0;
        String trackId = null;
        for (String key : statusColumnIndexes.keySet()) {
            int columnIndex = statusColumnIndexes.get(key);
            if ("status".equals(key)) {
                status = cursor.getInt(columnIndex);
            } else if ("track_id".equals(key)) {
                trackId = cursor.getString(columnIndex);
            }
        }
        return new TrackEntity.OrderTrack(status, trackId);
    }

    /**
     * Each group fills its cache only while it is empty, so indexes from the first cursor are
     * reused for every later cursor and later queries must keep the same column positions. A group
     * that matched no column stays empty and is retried on the next call.
     */
    static void initColumnIndexes(Cursor cursor) {
        initStatusColumns(cursor);
        initAttitudeColumns(cursor);
        initGpsColumns(cursor);
        initExtraColumns(cursor);
    }

    private static void initStatusColumns(Cursor cursor) {
        if (statusColumnIndexes.size() != 0) return;
        String[] statusColumns = new String[]{
                "status",
                "track_id"
        };
        for (String statusColumn : statusColumns) {
            int columnIndex = cursor.getColumnIndex(statusColumn);
            // getColumnIndex returns -1 for a missing column, and skipping it keeps that field out
            // of the read loop.
            if (columnIndex != -1) {
                statusColumnIndexes.put(statusColumn, columnIndex);
            }
        }
    }

    private static void initAttitudeColumns(Cursor cursor) {
        if (attitudeColumnIndexes.size() != 0) return;
        String[] attitudeColumns = new String[]{
                "ax",
                "ay",
                "az",
                "o_y",
                "o_r",
                "o_p"
        };
        for (String attitudeColumn : attitudeColumns) {
            int columnIndex = cursor.getColumnIndex(attitudeColumn);
            if (columnIndex != -1) {
                attitudeColumnIndexes.put(attitudeColumn, columnIndex);
            }
        }
    }

    private static void initGpsColumns(Cursor cursor) {
        if (gpsColumnIndexes.size() != 0) return;
        String[] gpsColumns = new String[]{
                "lat",
                "lng",
                "gps_time",
                "speed",
                "accuracy",
                "direction",
                "gps_type"
        };
        for (String gpsColumn : gpsColumns) {
            int columnIndex = cursor.getColumnIndex(gpsColumn);
            if (columnIndex != -1) {
                gpsColumnIndexes.put(gpsColumn, columnIndex);
            }
        }
    }

    private static void initExtraColumns(Cursor cursor) {
        // The _id column is in this group, so a cursor lacking it yields records with id 0.
        if (extraColumnIndexes.size() != 0) return;
        String[] extraColumns = new String[]{
                "map_extra_message_data",
                "driver_id",
                "_id"
        };
        for (String extraColumn : extraColumns) {
            int columnIndex = cursor.getColumnIndex(extraColumn);
            if (columnIndex != -1) {
                extraColumnIndexes.put(extraColumn, columnIndex);
            }
        }
    }
}
