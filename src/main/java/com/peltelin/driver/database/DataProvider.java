/*
 * Exposes five SQLite tables of the driver database through a ContentProvider. Each request Uri is
 * matched against one path per table under a single authority, and the matched table name drives
 * the query, insert, delete or update. The DriverDbHelper built in onCreate supplies the database,
 * so every other method relies on onCreate having run first. All database access runs inside one
 * shared lock, which serializes calls from different threads on this provider. Writes notify the
 * content resolver, so cursors returned by query, which watch their request Uri, can react to
 * changes.
 */
package com.peltelin.driver.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiLogger;

/**
 * 数据库提供.
 */
public class DataProvider extends ContentProvider {

    public static final String AUTHORITY = "com.tonggangfw.driver";
    /**
     * Maps "authority/table" Uris to the MATCH_ codes below; a Uri that fits no registered path
     * matches NO_MATCH (-1).
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The match codes only need to differ from each other and from NO_MATCH, since they are used
     * only as switch labels.
     */
    private static final int MATCH_ANNOUNCE = 0x1;
    private static final int MATCH_ORDER_TRACK = 0x3;
    private static final int MATCH_POI_HISTORY = 0x4;
    private static final int MATCH_ORDER_TRACK_N = 0x5;
    private static final int MATCH_HOT_MAP = 0x6;
    private DriverDbHelper dbHelper;
    /**
     * Per-instance monitor held around every database call in query, insert, delete and update.
     */
    private final Object lock = new Object();

    static {
        // Each path is a bare table name, so authority/tbl_announce routes to the announce table,
        // while a Uri with an id appended, such as tbl_announce/5, matches none of these paths.
        URI_MATCHER.addURI(AUTHORITY, DriverDbHelper.ANNOUNCE_TABLE, MATCH_ANNOUNCE);
        URI_MATCHER.addURI(AUTHORITY, DriverDbHelper.ORDER_TRACK_TABLE, MATCH_ORDER_TRACK);
        URI_MATCHER.addURI(AUTHORITY, DriverDbHelper.POI_HISTORY_TABLE, MATCH_POI_HISTORY);
        URI_MATCHER.addURI(AUTHORITY, DriverDbHelper.ORDER_TRACK_N_TABLE, MATCH_ORDER_TRACK_N);
        URI_MATCHER.addURI(AUTHORITY, DriverDbHelper.HOT_MAP_POI_HISTORY_TABLE, MATCH_HOT_MAP);
    }

    public DataProvider() {
    }

    @Override
    public boolean onCreate() {
        // Building the helper does not open the file; SQLiteOpenHelper opens it lazily on the
        // first getReadableDatabase or getWritableDatabase call. Returning true reports a
        // successful start.
        this.dbHelper = new DriverDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // An unknown Uri returns null before the lock is taken or the database is opened.
        switch (URI_MATCHER.match(uri)) {
            case MATCH_ANNOUNCE:
                builder.setTables(DriverDbHelper.ANNOUNCE_TABLE);
                break;
            case MATCH_ORDER_TRACK:
                builder.setTables(DriverDbHelper.ORDER_TRACK_TABLE);
                break;
            case MATCH_POI_HISTORY:
                builder.setTables(DriverDbHelper.POI_HISTORY_TABLE);
                break;
            case MATCH_ORDER_TRACK_N:
                builder.setTables(DriverDbHelper.ORDER_TRACK_N_TABLE);
                break;
            case MATCH_HOT_MAP:
                builder.setTables(DriverDbHelper.HOT_MAP_POI_HISTORY_TABLE);
                break;
            default:
                return null;
        }
        synchronized (lock) {
            // The caller's projection, selection, arguments and sort order are passed straight
            // through; no grouping or having clause is applied.
            Cursor cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection,
                    selectionArgs, null, null, sortOrder);
            if (cursor != null) {
                // The cursor watches this Uri and its descendants, so notifications from insertRow
                // on the id-suffixed Uri, and from delete and update on the table Uri, reach its
                // observers.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // The writable database is opened inside the lock before matching, so an unmatched Uri
        // still opens it and then returns null without inserting.
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (URI_MATCHER.match(uri)) {
                case MATCH_ANNOUNCE:
                    return insertRow(db, uri, DriverDbHelper.ANNOUNCE_TABLE, values);
                case MATCH_ORDER_TRACK:
                    return insertRow(db, uri, DriverDbHelper.ORDER_TRACK_TABLE, values);
                case MATCH_POI_HISTORY:
                    return insertRow(db, uri, DriverDbHelper.POI_HISTORY_TABLE, values);
                case MATCH_ORDER_TRACK_N:
                    return insertRow(db, uri, DriverDbHelper.ORDER_TRACK_N_TABLE, values);
                case MATCH_HOT_MAP:
                    return insertRow(db, uri, DriverDbHelper.HOT_MAP_POI_HISTORY_TABLE, values);
                default:
                    return null;
            }
        }
    }

    /**
     * Inserts one row and returns the request Uri with the new row id appended, e.g.
     * authority/tbl_poi_history with id 12 gives authority/tbl_poi_history/12.
     * SQLiteDatabase.insert returns -1 on failure, so the rowId > 0 test yields null then and
     * nothing is notified.
     */
    private Uri insertRow(SQLiteDatabase db, final Uri uri, final String table, final ContentValues values) {
        final long rowId = db.insert(table, null, values);

        if (rowId > 0) {
            final Uri newUri = ContentUris.withAppendedId(uri, rowId);
            try {
                getContext().getContentResolver().notifyChange(newUri, null);
            } catch (Exception e) {
                ApiLogger.getInstance().log(Log.getStackTraceString(e));
            }
            return newUri;
        }

        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Stays 0 when the Uri matches no table, since the switch below has no default.
        int count = 0;
        try {
            synchronized (lock) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                switch (URI_MATCHER.match(uri)) {
                    case MATCH_ANNOUNCE:
                        count = db.delete(DriverDbHelper.ANNOUNCE_TABLE, selection, selectionArgs);
                        break;
                    case MATCH_ORDER_TRACK:
                        count = db.delete(DriverDbHelper.ORDER_TRACK_TABLE, selection, selectionArgs);
                        break;
                    case MATCH_POI_HISTORY:
                        count = db.delete(DriverDbHelper.POI_HISTORY_TABLE, selection, selectionArgs);
                        break;
                    case MATCH_ORDER_TRACK_N:
                        count = db.delete(DriverDbHelper.ORDER_TRACK_N_TABLE, selection, selectionArgs);
                        break;
                    case MATCH_HOT_MAP:
                        count = db.delete(DriverDbHelper.HOT_MAP_POI_HISTORY_TABLE, selection, selectionArgs);
                        break;
                }
            }
        } finally {
            // Runs whether the Uri matched a table, no row was removed, or the delete threw; an
            // exception still propagates after this notification.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Stays 0 for an unmatched Uri, which falls through the switch without touching any table.
        int count = 0;
        try {
            synchronized (lock) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                switch (URI_MATCHER.match(uri)) {
                    case MATCH_ANNOUNCE:
                        count = db.update(DriverDbHelper.ANNOUNCE_TABLE, values, selection, selectionArgs);
                        break;
                    case MATCH_ORDER_TRACK:
                        count = db.update(DriverDbHelper.ORDER_TRACK_TABLE, values, selection, selectionArgs);
                        break;
                    case MATCH_POI_HISTORY:
                        count = db.update(DriverDbHelper.POI_HISTORY_TABLE, values, selection, selectionArgs);
                        break;
                    case MATCH_ORDER_TRACK_N:
                        count = db.update(DriverDbHelper.ORDER_TRACK_N_TABLE, values, selection, selectionArgs);
                        break;
                    case MATCH_HOT_MAP:
                        count = db.update(DriverDbHelper.HOT_MAP_POI_HISTORY_TABLE, values, selection, selectionArgs);
                        break;
                }
            }
        } finally {
            // Observers of the request Uri are notified even when no row changed or the update
            // threw.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Writes nothing and reports zero rows for every Uri, replacing the default behaviour of
        // calling insert once per value.
        return 0;
    }

}
