// Stand-in for the maker's base store library (com.didi.sdk.store), which no registry serves: a
// named key-value store that keeps its values in memory and in the SharedPreferences of its name.
package com.didi.sdk.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class BaseStore {

    private final String name;
    private final Map<String, Object> memory = new HashMap<>();
    private SharedPreferences preferences;

    public BaseStore(String name) {
        this.name = name;
    }

    private SharedPreferences preferences(Context context) {
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public void put(Context context, String key, String value) {
        memory.put(key, value);
        SharedPreferences p = preferences(context);
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    /** The value kept for the key (a String), or null. */
    public Object get(Context context, String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        SharedPreferences p = preferences(context);
        return p == null ? null : p.getString(key, null);
    }

    /** Forgets the value in memory. */
    public void remove(String key) {
        memory.remove(key);
    }

    /** Deletes the stored value. */
    public void delete(String key) {
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
