/*
 * Persists values under string keys in the store named by STORE_NAME, and writes everything as
 * text: numbers and booleans as strings, objects as Gson JSON. Reads fetch the raw value, turn a
 * byte array or string into text and parse it back. The caller's default is returned when the key
 * is absent or does not parse. The Context from the first getInstance call is kept and used for
 * every put and get.
 */
package com.sdk.poibase.fiveoiwejuas;

import android.content.Context;

import java.util.List;

public class PoiStore extends com.didi.sdk.store.BaseStore {

    public static final String STORE_NAME = "didimap";

    private static final String TAG = "PoiStore";


    private static PoiStore instance;

    private Context context;

    private static void createInstance(Context context) {

        synchronized (PoiStore.class) {
            if (null == instance) {
                instance = new PoiStore(context);
            }
        }
    }

    /**
     * The outer null check skips locking once the instance exists. A Context passed after that is
     * ignored.
     */
    public static PoiStore getInstance(Context context) {
        if (null == instance) {
            createInstance(context);
        }
        return instance;
    }

    private PoiStore(Context context) {
        super(STORE_NAME);
        this.context = context;
    }

    /**
     * A null value leaves any earlier entry for the key untouched.
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            return; // do not store null value.
        }
        super.put(context, key, JsonUtil.toJson(value));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key, (String) null);
        return json == null ? null : JsonUtil.fromJson(json, clazz);
    }

    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = getString(key, (String) null);
        return json == null ? null : JsonUtil.listFromJson(json, clazz);
    }

    public String getString(String key, String def) {
        Object value = this.getRawValue(key);
        // Bytes are decoded with the platform default charset.
        if (value instanceof byte[]) {
            return new String((byte[]) value);
        } else {
            return value instanceof String ? (String) value : def;
        }
    }

    public int getInt(String key, int def) {
        // The default is passed in as text, so a missing key parses back to def. Stored text such
        // as "12x" throws and also yields def.
        String s = this.getString(key, "" + def);

        try {
            return Integer.valueOf(s);
        } catch (Exception e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        String s = this.getString(key, "" + def);

        try {
            return Long.valueOf(s);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Boolean.valueOf never throws. Any stored text other than "true", ignoring case, gives false,
     * so a stored "yes" returns false, not def.
     */
    public boolean getBoolean(String key, boolean def) {
        String s = this.getString(key, "" + def);

        try {
            return Boolean.valueOf(s);
        } catch (Exception e) {
            return def;
        }
    }


    public void putInt(String key, int defaultValue) {
        super.put(context, key, "" + defaultValue);
    }

    public void putBoolean(String key, boolean defaultValue) {
        super.put(context, key, "" + defaultValue);
    }

    public void putLong(String key, long defaultValue) {
        super.put(context, key, "" + defaultValue);
    }

    public void putString(String key, String defaultValue) {
        super.put(context, key, defaultValue);
    }

    public Object getRawValue(String key) {
        return super.get(context, key);
    }

    @Override
    public void remove(String key) {
        super.remove(key);
        super.delete(key);
    }
}
