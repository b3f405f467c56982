/*
 * Plain holder for a driver's last latitude, longitude and save time, plus the key strings under
 * which each value is stored.
 */
package com.peltelin.driver.model;

/**
 * 存储司机的位置信息
 */
public class DriverPosition {

    public static final String KEY_LAT      = "driver_position_lat";
    public static final String KEY_LNG      = "driver_position_lng";
    public static final String KEY_SAVE_TIME = "driver_position_save_time";

    public double lat;

    public double lng;

    public long saveTime;

}
