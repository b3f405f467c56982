/*
 * Column names for the track point table. Extending BaseColumns adds the standard _ID and _COUNT
 * constants.
 */
package com.peltelin.driver.track;

import android.provider.BaseColumns;

public interface TrackColumns extends BaseColumns {

    /**
     * Stored names are short: accelX/Y/Z map to ax, ay and az, and orientation yaw, pitch and roll
     * map to o_y, o_p and o_r.
     */
    String accelY = "ay";

    String accuracy = "accuracy";

    String speed = "speed";

    String trackId = "track_id";

    String accelZ = "az";

    String lat = "lat";

    /**
     * 此字段被弃用
     */
    @Deprecated
    String mapExtraMessageData = "map_extra_message_data";

    String driverId = "driver_id";

    String gpsType = "gps_type";

    String orientationYaw = "o_y";

    String lng = "lng";

    /**
     * Each constant's value is the stored column name, not the Java name.
     */
    String fUpload = "f_upload";

    String accelX = "ax";

    String uploadId = "upload_id";

    String gpsTime = "gps_time";

    String orientationPitch = "o_p";

    String orientationRoll = "o_r";

    String direction = "direction";

    /**
     * 状态
     */
    @Deprecated
    String status = "status";
}
