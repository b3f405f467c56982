/*
 * Exposes a key-value store named "serving_preference" through the Storage.Preferences interface,
 * and adds typed accessors for two boolean flags. Every interface method forwards unchanged to one
 * static Preferences object that is obtained when the class is initialized. As a result, every
 * instance reads and writes the same data, including one made with the public constructor instead
 * of getInstance. getInstance creates one shared instance lazily, under the class lock.
 */
package com.didi.sdk.foundation.map;

import android.os.Parcelable;

import com.didi.sdk.business.api.Storage;
import com.didi.sdk.business.api.KVStorageService;

public class ServingPreference implements Storage.Preferences {

    /**
     * Name of the store requested from KVStorageService; changing it points this class at a
     * different set of saved values.
     */
    private static final String SERVING_PREFERENCE_KEY = "serving_preference";
    private static final String CHARGING_OID_KEY = "charging_oid";

    /**
     * Fetched once at class initialization, and every override below delegates to it. Behaviour on
     * missing keys or null values is therefore whatever this store does.
     */
    private static final Storage.Preferences preferences = KVStorageService.getInstance()
            .getPreferences(SERVING_PREFERENCE_KEY);

    private static ServingPreference instance = null;

    public ServingPreference() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the null check and
     * the assignment both run under the class monitor.
     */
    public static synchronized ServingPreference getInstance() {
        if (instance == null) {
            instance = new ServingPreference();
        }

        return instance;
    }

    @Override
    public void clear() {
        preferences.clear();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void remove(String key) {
        preferences.remove(key);
    }

    @Override
    public boolean get(String key, boolean defValue) {
        return preferences.get(key, defValue);
    }

    @Override
    public void put(String key, boolean value) {
        preferences.put(key, value);
    }

    /**
     * The with variants return the underlying store's result rather than this wrapper, so chained
     * calls continue on the shared preferences object directly.
     */
    @Override
    public Storage.Preferences with(String key, boolean value) {
        return preferences.with(key, value);
    }

    @Override
    public int get(String key, int defValue) {
        return preferences.get(key, defValue);
    }

    @Override
    public void put(String key, int value) {
        preferences.put(key, value);
    }

    @Override
    public Storage.Preferences with(String key, int value) {
        return preferences.with(key, value);
    }

    @Override
    public float get(String key, float defValue) {
        return preferences.get(key, defValue);
    }

    @Override
    public void put(String key, float value) {
        preferences.put(key, value);
    }

    @Override
    public Storage.Preferences with(String key, float value) {
        return preferences.with(key, value);
    }

    @Override
    public long get(String key, long defValue) {
        return preferences.get(key, defValue);
    }

    @Override
    public void put(String key, long value) {
        preferences.put(key, value);
    }

    @Override
    public Storage.Preferences with(String key, long value) {
        return preferences.with(key, value);
    }

    @Override
    public String get(String key, String defValue) {
        return preferences.get(key, defValue);
    }

    @Override
    public void put(String key, String value) {
        preferences.put(key, value);
    }

    @Override
    public Storage.Preferences with(String key, String value) {
        return preferences.with(key, value);
    }

    @Override
    public Parcelable get(String key, Parcelable defValue) {
        return preferences.get(key, defValue);
    }

    @Override
    public void put(String key, Parcelable value) {
        preferences.put(key, value);
    }

    @Override
    public Storage.Preferences with(String key, Parcelable value) {
        return preferences.with(key, value);
    }

    @Override
    public Object get(String key, Object defValue) {
        return preferences.get(key, defValue);
    }

    @Override
    public void put(String key, Object value) {
        preferences.put(key, value);
    }

    @Override
    public Storage.Preferences with(String key, Object value) {
        return preferences.with(key, value);
    }

    // 设置终点站设置成功播报
    public void setArriveFromStationPlay(boolean isArriveFromStationPlay) {
        // Stored under "arrive_from_station_play"; while the key is unset, isArriveFromStationPlay
        // reads it back as false.
        put("arrive_from_station_play",isArriveFromStationPlay);
    }

    // 获取终点站设置成功
    public boolean isArriveFromStationPlay(){
        return get("arrive_from_station_play", false);
    }

    public void setBroadcastTts(boolean bool) {
        // Kept under "is_broadcast_tts"; isBroadcastTts returns false until a value has been put.
        put("is_broadcast_tts", bool);
    }

    public boolean isBroadcastTts() {
        return get("is_broadcast_tts", false);
    }

    public static final String DAEMON_SERVICE = "daemon_service";

}
