/*
 * Implements TrackDao over a Room database for the track table: inserts and deletes each run
 * inside their own transaction, and the two phone queries map every cursor row back into a
 * TrackEntity. Writes go through an insertion adapter and two shared statements that are built
 * once in the constructor and reused by every call, with each acquire paired with a release in a
 * finally block. Reads bind the phone and optional limit, resolve every column index once, then
 * rebuild the three embedded groups, leaving a group null only when all of its columns are null.
 */
package com.peltelin.driver.ntrack;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class TrackDaoImpl implements TrackDao {
  /**
   * Shared by all operations; every write opens and ends a transaction on it, while both reads
   * query it directly without one.
   */
  private final RoomDatabase database;
  /**
   * Turns TrackEntity objects into insert statements; used by both insert methods.
   */
  private final androidx.room.EntityInsertionAdapter trackInsertionAdapter;
  /**
   * Pooled statement whose one bound argument is the row id; it must be released after each
   * acquire so it can be reused.
   */
  private final androidx.room.SharedSQLiteStatement deleteByIdStatement;
  /**
   * Pooled statement with no bound arguments; acquired and released per call like the id delete.
   */
  private final androidx.room.SharedSQLiteStatement deleteAllStatement;
  public TrackDaoImpl(RoomDatabase database) {
    this.database = database;
    // All three helpers are built once per DAO and reused by every call rather than rebuilt per
    // operation.
    this.trackInsertionAdapter = new TrackInsertionAdapter(this, database);
    this.deleteByIdStatement = new DeleteTracksByIdQuery(this, database);
    this.deleteAllStatement = new DeleteAllTracksQuery(this, database);
  }
  @Override
  public long[] insertAll(List<TrackEntity> trackList) {
    // setTransactionSuccessful is reached only if every insert returns, so a failure part way
    // leaves endTransaction to roll back the whole batch and no partial list is kept.
    this.database.beginTransaction();
    try {
      // One id per entity, in list order; a list of three tracks yields a three-element array.
      long[] _result = trackInsertionAdapter.insertAndReturnIdsArray(trackList);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
  @Override
  public long insert(TrackEntity track) {
    // Same transaction pattern as insertAll for a single row; the returned value is the new row
    // id.
    this.database.beginTransaction();
    try {
      long _result = trackInsertionAdapter.insertAndReturnId(track);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
  @Override
  public int deleteById(long id) {
    // Acquired before beginTransaction and released after endTransaction in the finally block, so
    // the pooled statement goes back even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    this.database.beginTransaction();
    try {
      // The id goes into the first parameter, the only one this call binds.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns the count of rows removed: 0 when no row has that id, so callers can tell a miss
      // from a hit.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }
  @Override
  public int deleteAll() {
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      // Nothing is bound; the result is how many rows were removed, 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }
  @Override
  public List<TrackEntity> getTracksByPhone(String phone, long limit) {
    // No ORDER BY is given, so which matching rows fill the limit is left to SQLite; a negative
    // limit is treated by SQLite as no limit, and a limit of 0 yields an empty list.
    final String _sql = "SELECT * FROM track  WHERE phone == ? LIMIT ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null phone binds SQL NULL, and NULL compared with == is never true, so the query then
    // matches no rows and the method returns an empty list.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Runs outside any transaction; the cursor and the pooled query are both freed in the finally
    // block even if mapping a row throws.
    final Cursor _cursor = database.query(_statement);
    try {
      // Indexes are looked up once before the loop; a missing column makes getColumnIndexOrThrow
      // throw instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMapExtraPointData = _cursor.getColumnIndexOrThrow("map_extra_point_data");
      final int _cursorIndexOfOrderTrackOrderStatus = _cursor.getColumnIndexOrThrow("order_status");
      final int _cursorIndexOfOrderTrackTrackId = _cursor.getColumnIndexOrThrow("track_id");
      final int _cursorIndexOfGpsLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfGpsLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfGpsTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfGpsAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfGpsSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfGpsDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfGpsProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfAccelerometerAccelX = _cursor.getColumnIndexOrThrow("accelerometer_x");
      final int _cursorIndexOfAccelerometerAccelY = _cursor.getColumnIndexOrThrow("accelerometer_y");
      final int _cursorIndexOfAccelerometerAccelZ = _cursor.getColumnIndexOrThrow("accelerometer_z");
      final int _cursorIndexOfAccelerometerPitch = _cursor.getColumnIndexOrThrow("orientation_pitch");
      final int _cursorIndexOfAccelerometerYaw = _cursor.getColumnIndexOrThrow("orientation_yaw");
      final int _cursorIndexOfAccelerometerRoll = _cursor.getColumnIndexOrThrow("orientation_roll");
      // Presized to the row count so adding rows does not regrow the list.
      final List<TrackEntity> _result = new ArrayList<TrackEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TrackEntity _item;
        final TrackEntity.OrderTrack _tmpOrderTrack;
        // An embedded group becomes null only when every one of its columns is null; one non-null
        // column is enough to build it. For example a row with order_status 0 and track_id NULL
        // still yields an OrderTrack with status 0 and a null track id.
        if (_cursor.isNull(_cursorIndexOfOrderTrackOrderStatus) && _cursor.isNull(_cursorIndexOfOrderTrackTrackId)) {
          _tmpOrderTrack = null;
        } else {
          final int _tmpOrderStatus;
          _tmpOrderStatus = _cursor.getInt(_cursorIndexOfOrderTrackOrderStatus);
          final String _tmpTrackId;
          _tmpTrackId = _cursor.getString(_cursorIndexOfOrderTrackTrackId);
          _tmpOrderTrack = new TrackEntity.OrderTrack(_tmpOrderStatus,_tmpTrackId);
        }
        final TrackEntity.Gps _tmpGps;
        // Same rule for the seven GPS columns: a row with only lat set builds a Gps whose other
        // primitive fields take whatever the cursor returns for a null cell.
        if (_cursor.isNull(_cursorIndexOfGpsLat) && _cursor.isNull(_cursorIndexOfGpsLng) && _cursor.isNull(_cursorIndexOfGpsTimestamp) && _cursor.isNull(_cursorIndexOfGpsAccuracy) && _cursor.isNull(_cursorIndexOfGpsSpeed) && _cursor.isNull(_cursorIndexOfGpsDirection) && _cursor.isNull(_cursorIndexOfGpsProvider)) {
          _tmpGps = null;
        } else {
          _tmpGps = new TrackEntity.Gps();
          _tmpGps.lat = _cursor.getDouble(_cursorIndexOfGpsLat);
          _tmpGps.lng = _cursor.getDouble(_cursorIndexOfGpsLng);
          _tmpGps.timestamp = _cursor.getLong(_cursorIndexOfGpsTimestamp);
          _tmpGps.accuracy = _cursor.getDouble(_cursorIndexOfGpsAccuracy);
          _tmpGps.speed = _cursor.getDouble(_cursorIndexOfGpsSpeed);
          _tmpGps.direction = _cursor.getDouble(_cursorIndexOfGpsDirection);
          _tmpGps.provider = _cursor.getString(_cursorIndexOfGpsProvider);
        }
        final TrackEntity.Accelerometer _tmpAccelerometer;
        // Same all-null test over the six motion columns.
        if (_cursor.isNull(_cursorIndexOfAccelerometerAccelX) && _cursor.isNull(_cursorIndexOfAccelerometerAccelY) && _cursor.isNull(_cursorIndexOfAccelerometerAccelZ) && _cursor.isNull(_cursorIndexOfAccelerometerPitch) && _cursor.isNull(_cursorIndexOfAccelerometerYaw) && _cursor.isNull(_cursorIndexOfAccelerometerRoll)) {
          _tmpAccelerometer = null;
        } else {
          _tmpAccelerometer = new TrackEntity.Accelerometer();
          _tmpAccelerometer.accelX = _cursor.getFloat(_cursorIndexOfAccelerometerAccelX);
          _tmpAccelerometer.accelY = _cursor.getFloat(_cursorIndexOfAccelerometerAccelY);
          _tmpAccelerometer.accelZ = _cursor.getFloat(_cursorIndexOfAccelerometerAccelZ);
          _tmpAccelerometer.pitch = _cursor.getFloat(_cursorIndexOfAccelerometerPitch);
          _tmpAccelerometer.yaw = _cursor.getFloat(_cursorIndexOfAccelerometerYaw);
          _tmpAccelerometer.roll = _cursor.getFloat(_cursorIndexOfAccelerometerRoll);
        }
        _item = new TrackEntity();
        // id is a boxed Long, so a NULL column stays null rather than becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        // The map_extra_point_data blob is turned back into a MapTrackExtraPointData by
        // MapExtraConverter.
        _item.mapExtraPointData = MapExtraConverter.fromBytes(_cursor.getBlob(_cursorIndexOfMapExtraPointData));
        _item.orderTrack = _tmpOrderTrack;
        _item.gps = _tmpGps;
        _item.accelerometer = _tmpAccelerometer;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public TrackEntity getTrackByPhone(String phone) {
    // LIMIT 1 is fixed, so at most one row is read; with no ORDER BY, which matching row that is
    // rests with SQLite.
    final String _sql = "SELECT * FROM track  WHERE phone == ? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phone never matches == in SQL, so the method then returns null.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Same column lookup as getTracksByPhone; the two mappings must be kept in step whenever a
      // column is added or renamed.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfMapExtraPointData = _cursor.getColumnIndexOrThrow("map_extra_point_data");
      final int _cursorIndexOfOrderTrackOrderStatus = _cursor.getColumnIndexOrThrow("order_status");
      final int _cursorIndexOfOrderTrackTrackId = _cursor.getColumnIndexOrThrow("track_id");
      final int _cursorIndexOfGpsLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfGpsLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfGpsTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfGpsAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfGpsSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfGpsDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfGpsProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfAccelerometerAccelX = _cursor.getColumnIndexOrThrow("accelerometer_x");
      final int _cursorIndexOfAccelerometerAccelY = _cursor.getColumnIndexOrThrow("accelerometer_y");
      final int _cursorIndexOfAccelerometerAccelZ = _cursor.getColumnIndexOrThrow("accelerometer_z");
      final int _cursorIndexOfAccelerometerPitch = _cursor.getColumnIndexOrThrow("orientation_pitch");
      final int _cursorIndexOfAccelerometerYaw = _cursor.getColumnIndexOrThrow("orientation_yaw");
      final int _cursorIndexOfAccelerometerRoll = _cursor.getColumnIndexOrThrow("orientation_roll");
      final TrackEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        final TrackEntity.OrderTrack _tmpOrderTrack;
        // The same all-null rule as the list query decides whether each embedded group is built.
        if (_cursor.isNull(_cursorIndexOfOrderTrackOrderStatus) && _cursor.isNull(_cursorIndexOfOrderTrackTrackId)) {
          _tmpOrderTrack = null;
        } else {
          final int _tmpOrderStatus;
          _tmpOrderStatus = _cursor.getInt(_cursorIndexOfOrderTrackOrderStatus);
          final String _tmpTrackId;
          _tmpTrackId = _cursor.getString(_cursorIndexOfOrderTrackTrackId);
          _tmpOrderTrack = new TrackEntity.OrderTrack(_tmpOrderStatus,_tmpTrackId);
        }
        final TrackEntity.Gps _tmpGps;
        if (_cursor.isNull(_cursorIndexOfGpsLat) && _cursor.isNull(_cursorIndexOfGpsLng) && _cursor.isNull(_cursorIndexOfGpsTimestamp) && _cursor.isNull(_cursorIndexOfGpsAccuracy) && _cursor.isNull(_cursorIndexOfGpsSpeed) && _cursor.isNull(_cursorIndexOfGpsDirection) && _cursor.isNull(_cursorIndexOfGpsProvider)) {
          _tmpGps = null;
        } else {
          _tmpGps = new TrackEntity.Gps();
          _tmpGps.lat = _cursor.getDouble(_cursorIndexOfGpsLat);
          _tmpGps.lng = _cursor.getDouble(_cursorIndexOfGpsLng);
          _tmpGps.timestamp = _cursor.getLong(_cursorIndexOfGpsTimestamp);
          _tmpGps.accuracy = _cursor.getDouble(_cursorIndexOfGpsAccuracy);
          _tmpGps.speed = _cursor.getDouble(_cursorIndexOfGpsSpeed);
          _tmpGps.direction = _cursor.getDouble(_cursorIndexOfGpsDirection);
          _tmpGps.provider = _cursor.getString(_cursorIndexOfGpsProvider);
        }
        final TrackEntity.Accelerometer _tmpAccelerometer;
        if (_cursor.isNull(_cursorIndexOfAccelerometerAccelX) && _cursor.isNull(_cursorIndexOfAccelerometerAccelY) && _cursor.isNull(_cursorIndexOfAccelerometerAccelZ) && _cursor.isNull(_cursorIndexOfAccelerometerPitch) && _cursor.isNull(_cursorIndexOfAccelerometerYaw) && _cursor.isNull(_cursorIndexOfAccelerometerRoll)) {
          _tmpAccelerometer = null;
        } else {
          _tmpAccelerometer = new TrackEntity.Accelerometer();
          _tmpAccelerometer.accelX = _cursor.getFloat(_cursorIndexOfAccelerometerAccelX);
          _tmpAccelerometer.accelY = _cursor.getFloat(_cursorIndexOfAccelerometerAccelY);
          _tmpAccelerometer.accelZ = _cursor.getFloat(_cursorIndexOfAccelerometerAccelZ);
          _tmpAccelerometer.pitch = _cursor.getFloat(_cursorIndexOfAccelerometerPitch);
          _tmpAccelerometer.yaw = _cursor.getFloat(_cursorIndexOfAccelerometerYaw);
          _tmpAccelerometer.roll = _cursor.getFloat(_cursorIndexOfAccelerometerRoll);
        }
        _result = new TrackEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.phone = _cursor.getString(_cursorIndexOfPhone);
        _result.mapExtraPointData = MapExtraConverter.fromBytes(_cursor.getBlob(_cursorIndexOfMapExtraPointData));
        _result.orderTrack = _tmpOrderTrack;
        _result.gps = _tmpGps;
        _result.accelerometer = _tmpAccelerometer;
      } else {
        // Callers must handle null when no row matches the phone.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on every path including exceptions.
      _cursor.close();
      _statement.release();
    }
  }
}
