/*
 * Holds string constants that work as lookup keys; it has no logic.
 */
package com.peltelin.driver.sdk;

/**
 * Interface fields are implicitly public static final, so any implementing class sees these names
 * directly. Consumers match on the string values, so changing a value changes the key looked up,
 * while renaming a constant does not.
 */
public interface DriverConstants {
    public static final String API_LOG = "api_log";
    public static final String AUDIO_PLAY_TIMEOUT_PARAM = "DComponet_Audio_play_timeout_param";
    public static final String DAEMON_TOGGLE = "driver_daemon_toggle";
    public static final String DB_WAL_MODE_TOGGLE = "driver_db_wal_mode_toggle";
    public static final String IDC_DEGRADE_TOGGLE = "driver_idcDegrade_toggle";
    public static final String PREFERENCES_OPTIMIZATION = "driver_preferences_optimization";
    public static final String TIME_INTERVAL = "time_interval";
    public static final String TIME_SPEED_PARAM = "timeSpeedParam";
    public static final String UPDATE_CITY_ID_CONFIG = "driver_update_city_id_config";
    public static final String UPLOAD_LOCATION_MAX_NUMBER = "driver_upload_location_max_number";
}
