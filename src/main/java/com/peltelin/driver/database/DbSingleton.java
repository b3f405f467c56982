/*
 * Holds the announce table's column names, which DriverDbHelper uses to build and upgrade that
 * table, and hands out one shared instance created on the first request. The constructor keeps
 * nothing from the context, so the instance carries no state.
 */
package com.peltelin.driver.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.BaseColumns;

import com.peltelin.driver.sdk.util.Singleton;

/**
 * 数据库基础表接口.
 */
public final class DbSingleton implements Singleton {

    /**
     * Column names for tbl_announce; _ID comes from BaseColumns.
     */
    public interface AnnounceColumns extends BaseColumns {

        String DID = "did";
        String TYPE = "type";
        String PORTAL_TYPE = "portal_type";
        String PUSH_TIME = "push_time";
        String EXPIRE_TIME = "expire_time";
        String READ = "read";
        String DATA = "data";
        String READ_FLAG = "read_flag";
        String BC_TYPE = "bc_type";
        String H5_TXT = "h5_txt";
        /** 消息 id. */
        String MSG_ID = "msg_id";
        String EXTEND_VALUE = "extend_value";
    }


    @SuppressLint("StaticFieldLeak")
    private static DbSingleton instance = null;

    /**
     * Synchronized so concurrent first calls create only one instance; the context passed by any
     * later call is ignored.
     */
    public synchronized static DbSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new DbSingleton(context);
        }
        return instance;
    }

    private DbSingleton(Context context) {
    }

}
