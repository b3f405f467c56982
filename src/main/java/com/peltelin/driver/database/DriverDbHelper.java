/*
 * Creates and migrates the SQLite file ride.db that backs DataProvider. A new file goes through
 * onCreate, which builds all five tables at the current schema; an older file goes through
 * onUpgrade, which replays in order each schema step newer than the stored version. Every
 * statement runs through execSql, which logs and swallows failures, so one failing statement
 * neither stops the later ones nor aborts creation or upgrade.
 */
package com.peltelin.driver.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.didi.sdk.business.api.ApiLogger;

class DriverDbHelper extends SQLiteOpenHelper {

    /**  数据库版本. */
    private static final int VERSION_1 = 1;
    /**
     * Each VERSION_ constant marks a schema level that an onUpgrade step tests against; the helper
     * itself opens at VERSION_33.
     */
    private static final int VERSION_4 = 4;
    private static final int VERSION_22 = 22;
    private static final int VERSION_26 = 26;
    private static final int VERSION_27 = 27;
    private static final int VERSION_28 = 28;
    private static final int VERSION_29 = 29;
    private static final int VERSION_30 = 30;
    private static final int VERSION_31 = 31;
    private static final int VERSION_32 = 32;
    private static final int VERSION_33 = 33;
    /**
     * 数据库版本33
     * 添加了轨迹表tbl_order_track_n的map_extra_message_data字段
     */
    private static final int VERSION_33_ALT = 33;



    public static final String ANNOUNCE_TABLE = "tbl_announce";
    public static final String ORDER_TRACK_TABLE = "tbl_order_track";
    public static final String ORDER_TRACK_N_TABLE = "tbl_order_track_n";

    public static final String POI_HISTORY_TABLE = "tbl_poi_history";

    public static final String HOT_MAP_POI_HISTORY_TABLE = "hot_map_poi_history";

    /**  数据库名字. */
    private static final String DB_NAME = "ride.db";

    /**
     * Joins column groups inside the CREATE statements; SQLite ignores the spaces around the
     * comma.
     */
    private static final String SEPARATOR = " , ";

    /** 轨迹表公共字段. */
    private static final String ORDER_TRACK_COLUMNS = BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + "track_id TEXT, driver_id TEXT, upload_id TEXT DEFAULT -1, lat DOUBLE, lng DOUBLE, gps_time LONG, speed FLOAT, "
        + "accuracy FLOAT, direction FLOAT, gps_type TEXT, ax FLOAT, ay FLOAT, az FLOAT"
        + SEPARATOR + "o_y FLOAT, o_r FLOAT, o_p FLOAT";

    /**
     * data is the only NOT NULL column and has no default, so an insert without it fails,
     * db.insert returns -1 and DataProvider.insert returns null.
     */
    private static final String CREATE_ANNOUNCE_TABLE = "CREATE TABLE IF NOT EXISTS " + ANNOUNCE_TABLE + '('
        + DbSingleton.AnnounceColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + DbSingleton.AnnounceColumns.DID + " TEXT, "
        + DbSingleton.AnnounceColumns.TYPE + " INTEGER DEFAULT 0,"
        + DbSingleton.AnnounceColumns.PORTAL_TYPE + " INTEGER DEFAULT -1,"
        + DbSingleton.AnnounceColumns.PUSH_TIME + " INT8,"
        + DbSingleton.AnnounceColumns.EXPIRE_TIME + " INT8,"
        + DbSingleton.AnnounceColumns.READ + " INTEGER DEFAULT 0,"
        + DbSingleton.AnnounceColumns.DATA + " TEXT NOT NULL,"
        + DbSingleton.AnnounceColumns.READ_FLAG + " INTEGER DEFAULT 0,"
        + DbSingleton.AnnounceColumns.BC_TYPE + " INTEGER DEFAULT 0,"
        + DbSingleton.AnnounceColumns.H5_TXT + " TEXT, "
        + DbSingleton.AnnounceColumns.MSG_ID + " TEXT, "
        + DbSingleton.AnnounceColumns.EXTEND_VALUE + " TEXT"
        + " );";

    /**
     * The shared track columns plus an f_upload flag.
     */
    private static final String CREATE_ORDER_TRACK_TABLE = "CREATE TABLE IF NOT EXISTS " + ORDER_TRACK_TABLE + '(' + ORDER_TRACK_COLUMNS
        + SEPARATOR + "f_upload INTEGER" + ");";

    /**
     * New installs get status and map_extra_message_data directly, the same columns that upgraded
     * databases receive through the VERSION_32 and VERSION_33 ALTER steps.
     */
    private static final String CREATE_ORDER_TRACK_N_TABLE = "CREATE TABLE IF NOT EXISTS " + ORDER_TRACK_N_TABLE + '(' + ORDER_TRACK_COLUMNS
        + SEPARATOR + "status INTEGER default 0"
        + ",map_extra_message_data BLOB"
        + ");";

    /**
     * Holds only the shared track columns; the upgrade step below VERSION_29 creates the table
     * from it, and later steps add the two extra columns.
     */
    private static final String CREATE_ORDER_TRACK_N_TABLE_LEGACY = "CREATE TABLE IF NOT EXISTS " + ORDER_TRACK_N_TABLE + '(' + ORDER_TRACK_COLUMNS + ");";

    /**
     * POI地址表语句拼接
     */
    public static final String CREATE_POI_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS " + POI_HISTORY_TABLE + "("
            + DriverDbHelper.PoiColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + DriverDbHelper.PoiColumns.CO_TYPE + " INTEGER DEFAULT 0,"
            + DriverDbHelper.PoiColumns.POI_CITY + " TEXT,"
            + DriverDbHelper.PoiColumns.POI_NAME + " TEXT,"
            + DriverDbHelper.PoiColumns.LONGITUDE + " DOUBLE DEFAULT 0,"
            + DriverDbHelper.PoiColumns.LATITUDE + " DOUBLE DEFAULT 0,"
            + DriverDbHelper.PoiColumns.POI_ADDRESS + " TEXT" + ");";

    /**
     * POI热地图地址表语句拼接
     */
    public static final String CREATE_HOT_MAP_POI_TABLE = "CREATE TABLE IF NOT EXISTS " + HOT_MAP_POI_HISTORY_TABLE + "("
        + DriverDbHelper.PoiColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + DriverDbHelper.PoiColumns.CO_TYPE + " INTEGER DEFAULT 0,"
        + DriverDbHelper.PoiColumns.POI_CITY + " TEXT,"
        + DriverDbHelper.PoiColumns.POI_NAME + " TEXT,"
        + DriverDbHelper.PoiColumns.LONGITUDE + " DOUBLE DEFAULT 0,"
        + DriverDbHelper.PoiColumns.LATITUDE + " DOUBLE DEFAULT 0,"
        + DriverDbHelper.PoiColumns.POI_ADDRESS + " TEXT" + ");";
    /**
     * POI Columns
     */
    public interface PoiColumns extends BaseColumns {
        /** 定位字段*/
        String CO_TYPE = "coType";
        String POI_CITY = "poiCity";
        String POI_NAME = "poiName";
        /**
         * Both POI tables store coordinates as DOUBLE defaulting to 0, so a row inserted without
         * them reads back as 0, 0.
         */
        String LONGITUDE = "longitude";
        String LATITUDE = "latitude";
        String POI_ADDRESS = "poiAddress";
    }


    public DriverDbHelper(Context context) {
        // SQLiteOpenHelper compares VERSION_33 with the version stored in the file on first open
        // and calls onCreate for a new file or onUpgrade when the stored version is lower.
        super(context, DB_NAME, null, VERSION_33);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Each step tests the stored version on its own, so a database at 25 runs the 26, 27, 28, 29,
     * 31, 32 and 33 steps in that order, and one at 32 runs only the 33 step. The order matters:
     * tbl_order_track_n must exist from the 29 step before the 32 and 33 steps alter it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < VERSION_1) {
            // Drops all five tables and rebuilds them through onCreate at the current schema,
            // discarding every stored row.
            dropTables(db);
            onCreate(db);
        } else {
            if (oldVersion < VERSION_4) {
                // An ALTER that fails, for instance because the column already exists, is logged
                // by execSql and the remaining steps still run.
                execSql(db, "ALTER TABLE " + ANNOUNCE_TABLE + " ADD "
                    + DbSingleton.AnnounceColumns.READ_FLAG + " INTEGER default 0");
            }
            if (oldVersion < VERSION_22) {
                execSql(db, "ALTER TABLE " + ANNOUNCE_TABLE + " ADD "
                    + DbSingleton.AnnounceColumns.BC_TYPE + " INTEGER default 0");
                execSql(db, "ALTER TABLE " + ANNOUNCE_TABLE + " ADD "
                    + DbSingleton.AnnounceColumns.H5_TXT + " TEXT");
            }
            if (oldVersion < VERSION_26) {
                execSql(db, "ALTER TABLE " + ANNOUNCE_TABLE + " ADD "
                    + DbSingleton.AnnounceColumns.MSG_ID + " TEXT");
            }
            if (oldVersion < VERSION_27) {
                execSql(db, "ALTER TABLE " + ANNOUNCE_TABLE + " ADD "
                    + DbSingleton.AnnounceColumns.EXTEND_VALUE + " TEXT");
            }
            if (oldVersion < VERSION_28) {
                // CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so this step is
                // harmless when the table is already present.
                execSql(db, CREATE_POI_HISTORY_TABLE);
            }
            if (oldVersion < VERSION_29) {
                execSql(db, CREATE_ORDER_TRACK_N_TABLE_LEGACY);
            }
            if (oldVersion < VERSION_31) {
                execSql(db, CREATE_HOT_MAP_POI_TABLE);
            }
            if (oldVersion < VERSION_32) {
                execSql(db, "ALTER TABLE " + ORDER_TRACK_N_TABLE + " ADD status  INTEGER default 0");
            }
            if (oldVersion < VERSION_33) {
                execSql(db, "ALTER TABLE " + ORDER_TRACK_N_TABLE + " ADD map_extra_message_data  BLOB");
            }
        }
    }

    /**
     * 安全的执行SQL语句.
     *
     * @param db  数据库操作
     * @param sql 拼接sql
     * @param objects 属性
     */
    private static void execSql(SQLiteDatabase db, String sql, Object... objects) {
        try {
            // Callers pass only SQL, so objects is an empty array and no arguments are bound.
            db.execSQL(sql, objects);
        } catch (Exception e) {
            // Any exception is logged and swallowed; the caller cannot tell whether the statement
            // took effect.
            ApiLogger.getInstance().log(Log.getStackTraceString(e));
        }
    }

    /**
     * Every statement uses IF NOT EXISTS, so on a database that already has some tables only the
     * missing ones are added.
     */
    private void createTables(SQLiteDatabase db) {
        execSql(db, CREATE_ANNOUNCE_TABLE);

        execSql(db, CREATE_ORDER_TRACK_TABLE);

        execSql(db, CREATE_ORDER_TRACK_N_TABLE);

        execSql(db, CREATE_POI_HISTORY_TABLE);

        execSql(db, CREATE_HOT_MAP_POI_TABLE);
    }

    private void dropTables(SQLiteDatabase db) {
        // IF EXISTS keeps a missing table from raising an error.
        execSql(db, "DROP TABLE IF EXISTS " + ANNOUNCE_TABLE);
        execSql(db, "DROP TABLE IF EXISTS " + ORDER_TRACK_TABLE);
        execSql(db, "DROP TABLE IF EXISTS " + ORDER_TRACK_N_TABLE);
        execSql(db, "DROP TABLE IF EXISTS " + POI_HISTORY_TABLE);
        execSql(db ,"DROP TABLE IF EXISTS " + HOT_MAP_POI_HISTORY_TABLE);
    }
}
