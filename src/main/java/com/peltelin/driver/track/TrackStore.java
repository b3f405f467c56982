/*
 * Process-wide singleton that holds the application context and a fixed content URI for the track
 * table, and clears that table through the content resolver.
 */
package com.peltelin.driver.track;

import android.content.Context;
import android.net.Uri;

/**
 * 存储司机轨迹点的数据库
 */
public final class TrackStore {

    public static final String UNSET_ID = "-1";

    private static TrackStore instance;

    private final Context context;

    private final Uri uri;

    private TrackStore(Context context) {
        this.context = context;
        String basePath = "content://" + "com.tonggangfw.driver" + "/tbl_order_track";
        uri = Uri.parse(basePath);
    }

    /**
     * 获取单例，内部持有 ApplicationContext
     */
    public static synchronized TrackStore getInstance(Context context) {
        if (null == instance) {
            // Only the first call's context is used; later calls return the same instance whatever
            // context they pass.
            instance = new TrackStore(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * 清除所有轨迹点数据
     */
    public void clear() {
        try {
            // Null selection deletes every row. Any exception is printed and swallowed, so callers
            // get no failure signal.
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
